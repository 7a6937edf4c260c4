/*
 * Shared factory that answers every AppPickerDestination with a fresh AppPickerDialog; the
 * destination argument is not read, so each call yields the same kind of dialog.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;

public final class AppPickerDestination__RouteFactory implements FragmentRouteFactory<AppPickerDestination> {

    public static final AppPickerDestination__RouteFactory INSTANCE = new AppPickerDestination__RouteFactory();
    private AppPickerDestination__RouteFactory() {
    }
    
    @Override
    public Fragment createFragment(AppPickerDestination destination) {
        return new AppPickerDialog();
    }
}
