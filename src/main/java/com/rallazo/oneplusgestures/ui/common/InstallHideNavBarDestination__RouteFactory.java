/*
 * Creates the fragment for InstallHideNavBarDestination. Each call returns a new
 * InstallHideNavBarDialog, and since the destination carries no fields, nothing from it is passed
 * on to the dialog.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;

public final class InstallHideNavBarDestination__RouteFactory implements FragmentRouteFactory<com.rallazo.oneplusgestures.ui.common.InstallHideNavBarDestination> {
    public static final InstallHideNavBarDestination__RouteFactory INSTANCE = new InstallHideNavBarDestination__RouteFactory();

    private InstallHideNavBarDestination__RouteFactory() {
    }

    @Override
    public Fragment createFragment(InstallHideNavBarDestination destination) {
        e.d.b.i.b(destination, "destination");
        return (Fragment) new InstallHideNavBarDialog();
    }
}
