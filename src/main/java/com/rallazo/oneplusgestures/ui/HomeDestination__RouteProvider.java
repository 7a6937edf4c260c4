/*
 * Gives static access to the home route factory: get returns the same shared factory instance on
 * every call, and the provider itself keeps no state.
 */
package com.rallazo.oneplusgestures.ui;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class HomeDestination__RouteProvider implements CompassRouteFactoryProvider {
  public static final com.rallazo.oneplusgestures.ui.HomeDestination__RouteProvider INSTANCE = new com.rallazo.oneplusgestures.ui.HomeDestination__RouteProvider();

  private HomeDestination__RouteProvider() {
  }

  public static final HomeDestination__RouteFactory get() {
    return com.rallazo.oneplusgestures.ui.HomeDestination__RouteFactory.INSTANCE;
  }
}
