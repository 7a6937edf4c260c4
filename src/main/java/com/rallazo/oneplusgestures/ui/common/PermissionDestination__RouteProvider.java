/*
 * A singleton provider whose static get hands out the single route factory instance for
 * PermissionDestination.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class PermissionDestination__RouteProvider implements CompassRouteFactoryProvider {
  public static final PermissionDestination__RouteProvider INSTANCE = new PermissionDestination__RouteProvider();

  /**
   * The private constructor keeps INSTANCE as the only provider object.
   */
  private PermissionDestination__RouteProvider() {}

  public static final PermissionDestination__RouteFactory get() {
    return PermissionDestination__RouteFactory.INSTANCE;
  }
}
