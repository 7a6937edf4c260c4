/*
 * Exposes the single AppPickerDestination route factory through a static get(), so callers reach
 * it without constructing anything; the private constructor keeps INSTANCE as the only provider
 * object.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class AppPickerDestination__RouteProvider implements CompassRouteFactoryProvider {
    public static final AppPickerDestination__RouteProvider INSTANCE = new AppPickerDestination__RouteProvider();
    private AppPickerDestination__RouteProvider () {}
    
    public static final AppPickerDestination__RouteFactory get() {
        return AppPickerDestination__RouteFactory.INSTANCE;
    }
}
