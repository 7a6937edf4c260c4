/*
 * Static lookup point that returns the shared HomeDestination__RouteFactory. get needs no provider
 * instance, and the provider holds no state.
 */
package com.rallazo.oneplusgestures.ui.home;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class HomeDestination__RouteProvider implements CompassRouteFactoryProvider {
  public static final HomeDestination__RouteProvider INSTANCE = new HomeDestination__RouteProvider();

  private HomeDestination__RouteProvider() {
    // No-op
  }

  public static final HomeDestination__RouteFactory get() {
    return HomeDestination__RouteFactory.INSTANCE;
  }
}
