/*
 * Converts an AppPickerDestination to and from a Bundle by storing its result code under one fully
 * qualified key. As a result, fromBundle(toBundle(d)) rebuilds a destination equal to d.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

public final class AppPickerDestination__Serializer implements CompassSerializer<AppPickerDestination> {
    
    public static final AppPickerDestination__Serializer INSTANCE = new AppPickerDestination__Serializer();
    private static final String KEY_RESULT_CODE = "com.rallazo.oneplusgestures.ui.common.AppPickerDestination.resultCode";
    private AppPickerDestination__Serializer() {
    }
    
    @Override
    public AppPickerDestination fromBundle(Bundle bundle) {
        // If the key is absent, Bundle.getInt yields 0, so an empty Bundle gives a destination
        // with result code 0.
        return new AppPickerDestination(
        bundle.getInt(KEY_RESULT_CODE));
    }
    
    @Override
    public Bundle toBundle(AppPickerDestination destination) {
        return CompassSerializer.DefaultImpls.toBundle(this, destination);
    }
    
    @Override
    public void toBundle(AppPickerDestination destination, Bundle bundle) {
        bundle.putInt(KEY_RESULT_CODE, destination.getResultCode());
    }
}
