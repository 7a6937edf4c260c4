/*
 * Static entry point to the one BroadcastsDestination serializer; get() returns the same shared
 * INSTANCE on every call, and the private constructor permits no other provider object.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassSerializerProvider;

public final class BroadcastsDestination__SerializerProvider implements CompassSerializerProvider {
    public static final BroadcastsDestination__SerializerProvider INSTANCE = new BroadcastsDestination__SerializerProvider();
    private BroadcastsDestination__SerializerProvider () {}
    
    public static final BroadcastsDestination__Serializer get() {
        return BroadcastsDestination__Serializer.INSTANCE;
    }
}
