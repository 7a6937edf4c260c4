/*
 * Singleton factory that turns a HideNavBarModeDestination into a fragment; since the destination
 * carries no data, every call just builds a dialog.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.FragmentRouteFactory;

public final class HideNavBarModeDestination__RouteFactory implements FragmentRouteFactory<HideNavBarModeDestination> {
  public static final HideNavBarModeDestination__RouteFactory INSTANCE;

  @Override
  public android.support.v4.app.Fragment createFragment(HideNavBarModeDestination destination) {
    e.d.b.h.b(destination, "destination");
    // A fresh HideNavBarModeDialog on each call; no instance is cached or reused.
    return new HideNavBarModeDialog();
  }

  private HideNavBarModeDestination__RouteFactory() {
  }

  static {
    HideNavBarModeDestination__RouteFactory instance = new HideNavBarModeDestination__RouteFactory();
    INSTANCE = instance;
  }
}
