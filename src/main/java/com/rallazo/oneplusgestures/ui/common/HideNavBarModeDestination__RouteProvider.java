/*
 * Singleton provider whose static get() hands out the shared
 * HideNavBarModeDestination__RouteFactory rather than creating one.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class HideNavBarModeDestination__RouteProvider implements CompassRouteFactoryProvider {
  public static final HideNavBarModeDestination__RouteProvider INSTANCE;

  public static final HideNavBarModeDestination__RouteFactory get() {
    // Returns the same object on every call, the one set in the factory's static initializer.
    return HideNavBarModeDestination__RouteFactory.INSTANCE;
  }

  private HideNavBarModeDestination__RouteProvider() {
  }

  static {
    HideNavBarModeDestination__RouteProvider instance = new HideNavBarModeDestination__RouteProvider();
    INSTANCE = instance;
  }
}
