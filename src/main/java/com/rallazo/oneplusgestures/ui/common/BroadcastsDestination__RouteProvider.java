/*
 * Hands out the single BroadcastsDestination route factory through a static get(); the provider is
 * itself a singleton whose private constructor blocks other instances.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class BroadcastsDestination__RouteProvider implements CompassRouteFactoryProvider {
    public static final BroadcastsDestination__RouteProvider INSTANCE = new BroadcastsDestination__RouteProvider();
    private BroadcastsDestination__RouteProvider () {}
    
    public static final BroadcastsDestination__RouteFactory get() {
        return BroadcastsDestination__RouteFactory.INSTANCE;
    }
}
