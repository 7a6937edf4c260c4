/*
 * Singleton provider whose static get() returns the shared HideNavBarModeDestination__Serializer.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassSerializerProvider;

public final class HideNavBarModeDestination__SerializerProvider implements CompassSerializerProvider {
  public static final HideNavBarModeDestination__SerializerProvider INSTANCE;

  public static final HideNavBarModeDestination__Serializer get() {
    // No serializer is created here; every caller gets the one built in the serializer's static
    // initializer.
    return HideNavBarModeDestination__Serializer.INSTANCE;
  }

  private HideNavBarModeDestination__SerializerProvider() {
  }

  static {
    HideNavBarModeDestination__SerializerProvider instance = new HideNavBarModeDestination__SerializerProvider();
    INSTANCE = instance;
  }
}
