/*
 * Static access point to the single HideNavBarPlayStorePageDestination serializer; get() returns
 * the same shared INSTANCE on every call, and the private constructor leaves INSTANCE as the only
 * provider object.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassSerializerProvider;

public final class HideNavBarPlayStorePageDestination__SerializerProvider implements CompassSerializerProvider {
    public static final HideNavBarPlayStorePageDestination__SerializerProvider INSTANCE = new HideNavBarPlayStorePageDestination__SerializerProvider();
    private HideNavBarPlayStorePageDestination__SerializerProvider () {}
    
    public static final HideNavBarPlayStorePageDestination__Serializer get() {
        return HideNavBarPlayStorePageDestination__Serializer.INSTANCE;
    }
}
