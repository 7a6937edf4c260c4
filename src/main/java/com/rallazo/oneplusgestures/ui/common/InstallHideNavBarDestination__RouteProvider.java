/*
 * Exposes the shared InstallHideNavBarDestination__RouteFactory instance through get(), so route
 * lookups for InstallHideNavBarDestination receive that one factory.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class InstallHideNavBarDestination__RouteProvider implements CompassRouteFactoryProvider {
    public static final InstallHideNavBarDestination__RouteProvider INSTANCE = new InstallHideNavBarDestination__RouteProvider();

    private InstallHideNavBarDestination__RouteProvider() {
    }

    public static final InstallHideNavBarDestination__RouteFactory get() {
        return InstallHideNavBarDestination__RouteFactory.INSTANCE;
    }
}
