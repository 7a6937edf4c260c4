/*
 * Bundle serializer for the stateless BroadcastsDestination. Writing adds nothing to the Bundle,
 * and reading ignores the Bundle's contents and returns the shared INSTANCE, so every round trip
 * yields the same object.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

public final class BroadcastsDestination__Serializer implements CompassSerializer<BroadcastsDestination> {
    
    public static final BroadcastsDestination__Serializer INSTANCE = new BroadcastsDestination__Serializer();
    private BroadcastsDestination__Serializer() {
    }
    
    @Override
    public BroadcastsDestination fromBundle(Bundle bundle) {
        // Because the singleton is returned rather than a new object, an identity comparison with
        // INSTANCE still holds after a restore.
        return BroadcastsDestination.INSTANCE;
    }
    
    @Override
    public Bundle toBundle(BroadcastsDestination destination) {
        return CompassSerializer.DefaultImpls.toBundle(this, destination);
    }
    
    @Override
    public void toBundle(BroadcastsDestination destination, Bundle bundle) {
    }
}
