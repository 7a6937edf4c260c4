/*
 * A singleton route factory that turns a PermissionDestination into a PermissionDialog fragment.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;

public final class PermissionDestination__RouteFactory implements FragmentRouteFactory<PermissionDestination> {
  public static final PermissionDestination__RouteFactory INSTANCE = new PermissionDestination__RouteFactory();

  private PermissionDestination__RouteFactory() {}

  @Override
  public Fragment createFragment(PermissionDestination destination) {
    return new PermissionDialog();
  }
}
