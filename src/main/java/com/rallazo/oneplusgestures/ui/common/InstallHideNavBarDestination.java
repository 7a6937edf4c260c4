/*
 * Singleton navigation target with no data that opens InstallHideNavBarDialog through its route
 * factory.
 */
package com.rallazo.oneplusgestures.ui.common;

@com.rallazo.compass.Destination
public final class InstallHideNavBarDestination {
    public static final InstallHideNavBarDestination INSTANCE = new InstallHideNavBarDestination();

    private InstallHideNavBarDestination() {
    }
}
