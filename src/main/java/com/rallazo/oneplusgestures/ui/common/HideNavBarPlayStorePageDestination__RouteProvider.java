/*
 * Gives static access to the nested HideNavBarPlayStorePageDestination.RouteFactory singleton.
 * Unlike the other destinations, this factory lives inside the destination class, and the provider
 * only returns its existing INSTANCE.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class HideNavBarPlayStorePageDestination__RouteProvider implements CompassRouteFactoryProvider {
    public static final HideNavBarPlayStorePageDestination__RouteProvider INSTANCE = new HideNavBarPlayStorePageDestination__RouteProvider();
    private HideNavBarPlayStorePageDestination__RouteProvider () {}
    
    public static final HideNavBarPlayStorePageDestination.RouteFactory get() {
        return HideNavBarPlayStorePageDestination.RouteFactory.INSTANCE;
    }
}
