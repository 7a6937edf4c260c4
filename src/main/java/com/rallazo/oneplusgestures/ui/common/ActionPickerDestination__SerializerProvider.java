/*
 * Gives static access to the action picker serializer: get returns the same shared serializer
 * instance on every call, and the provider itself keeps no state.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassSerializerProvider;

public final class ActionPickerDestination__SerializerProvider implements CompassSerializerProvider {
  public static final com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__SerializerProvider INSTANCE = new com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__SerializerProvider();

  private ActionPickerDestination__SerializerProvider() {
  }

  public static final ActionPickerDestination__Serializer get() {
    return com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__Serializer.INSTANCE;
  }
}
