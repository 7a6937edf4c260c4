/*
 * Converts InstallHideNavBarDestination to and from a Bundle. Because the destination is a
 * singleton with no fields, nothing is written and reading yields INSTANCE.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

public final class InstallHideNavBarDestination__Serializer implements CompassSerializer<com.rallazo.oneplusgestures.ui.common.InstallHideNavBarDestination> {
    public static final InstallHideNavBarDestination__Serializer INSTANCE = new InstallHideNavBarDestination__Serializer();

    private InstallHideNavBarDestination__Serializer() {
    }

    @Override
    public Bundle toBundle(InstallHideNavBarDestination destination) {
        e.d.b.i.b(destination, "destination");
        return CompassSerializer.DefaultImpls.toBundle(this, destination);
    }

    @Override
    public void toBundle(InstallHideNavBarDestination destination, Bundle bundle) {
        // Writes nothing, because the singleton has no state to store.
        e.d.b.i.b(destination, "destination");
        e.d.b.i.b(bundle, "bundle");
    }

    public InstallHideNavBarDestination fromBundle(Bundle bundle) {
        e.d.b.i.b(bundle, "bundle");
        // Any bundle, even an empty one, maps back to the single instance, so a round trip returns
        // the same object.
        InstallHideNavBarDestination destination = InstallHideNavBarDestination.INSTANCE;
        return destination;
    }
}
