/*
 * Static access point to the single AppPickerDestination serializer; get() returns the same shared
 * INSTANCE on every call, and the private constructor blocks any provider beyond INSTANCE.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassSerializerProvider;

public final class AppPickerDestination__SerializerProvider implements CompassSerializerProvider {
    public static final AppPickerDestination__SerializerProvider INSTANCE = new AppPickerDestination__SerializerProvider();
    private AppPickerDestination__SerializerProvider () {}
    
    public static final AppPickerDestination__Serializer get() {
        return AppPickerDestination__Serializer.INSTANCE;
    }
}
