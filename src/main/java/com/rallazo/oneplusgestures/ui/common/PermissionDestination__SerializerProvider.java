/*
 * A singleton provider whose static get returns the one PermissionDestination serializer instance.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassSerializerProvider;

public final class PermissionDestination__SerializerProvider implements CompassSerializerProvider {
  public static final PermissionDestination__SerializerProvider INSTANCE = new PermissionDestination__SerializerProvider();

  private PermissionDestination__SerializerProvider() {}

  /**
   * Because get is static, callers can reach the serializer without going through INSTANCE.
   */
  public static final PermissionDestination__Serializer get() {
    return PermissionDestination__Serializer.INSTANCE;
  }
}
