/*
 * Hands out the shared DonationsDestination.RouteFactory instance, so every caller of get()
 * receives the same factory for DonationsDestination routes.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class DonationsDestination__RouteProvider implements CompassRouteFactoryProvider {
    public static final DonationsDestination__RouteProvider INSTANCE = new DonationsDestination__RouteProvider();

    private DonationsDestination__RouteProvider() {
    }

    public static final DonationsDestination.RouteFactory get() {
        return DonationsDestination.RouteFactory.INSTANCE;
    }
}
