/*
 * Gives static access to the home destination serializer: get returns the same shared serializer
 * instance on every call, and the provider keeps no state.
 */
package com.rallazo.oneplusgestures.ui;

import com.rallazo.compass.CompassSerializerProvider;

public final class HomeDestination__SerializerProvider implements CompassSerializerProvider {
  public static final com.rallazo.oneplusgestures.ui.HomeDestination__SerializerProvider INSTANCE = new com.rallazo.oneplusgestures.ui.HomeDestination__SerializerProvider();

  private HomeDestination__SerializerProvider() {
  }

  public static final HomeDestination__Serializer get() {
    return com.rallazo.oneplusgestures.ui.HomeDestination__Serializer.INSTANCE;
  }
}
