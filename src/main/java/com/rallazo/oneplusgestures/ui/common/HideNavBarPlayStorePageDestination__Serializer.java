/*
 * Bundle serializer for a destination with no fields: toBundle into an existing Bundle writes
 * nothing, and fromBundle ignores the Bundle and returns the shared INSTANCE. As a result, any
 * Bundle, even an empty one, restores the same destination object.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

public final class HideNavBarPlayStorePageDestination__Serializer implements CompassSerializer<HideNavBarPlayStorePageDestination> {
    
    public static final HideNavBarPlayStorePageDestination__Serializer INSTANCE = new HideNavBarPlayStorePageDestination__Serializer();
    private HideNavBarPlayStorePageDestination__Serializer() {
    }
    
    @Override
    public HideNavBarPlayStorePageDestination fromBundle(Bundle bundle) {
        return HideNavBarPlayStorePageDestination.INSTANCE;
    }
    
    @Override
    public Bundle toBundle(HideNavBarPlayStorePageDestination destination) {
        return CompassSerializer.DefaultImpls.toBundle(this, destination);
    }
    
    @Override
    public void toBundle(HideNavBarPlayStorePageDestination destination, Bundle bundle) {
    }
}
