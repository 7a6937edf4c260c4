/*
 * Static accessor that hands out the single HomeDestination__Serializer instance, in the same way
 * the route provider does for this destination.
 */
package com.rallazo.oneplusgestures.ui.home;

import com.rallazo.compass.CompassSerializerProvider;

public final class HomeDestination__SerializerProvider implements CompassSerializerProvider {
  public static final HomeDestination__SerializerProvider INSTANCE = new HomeDestination__SerializerProvider();

  private HomeDestination__SerializerProvider() {
    // No-op
  }

  public static final HomeDestination__Serializer get() {
    return HomeDestination__Serializer.INSTANCE;
  }
}
