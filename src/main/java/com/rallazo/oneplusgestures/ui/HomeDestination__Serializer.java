/*
 * Converts the home destination to and from a Bundle. The destination has no fields, so writing
 * leaves the bundle unchanged and reading ignores the bundle's contents and hands back the shared
 * singleton; the one-argument toBundle gets its bundle from CompassSerializer's default
 * implementation.
 */
package com.rallazo.oneplusgestures.ui;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDestination__Serializer implements CompassSerializer<com.rallazo.oneplusgestures.ui.HomeDestination> {
  public static final com.rallazo.oneplusgestures.ui.HomeDestination__Serializer INSTANCE = new com.rallazo.oneplusgestures.ui.HomeDestination__Serializer();

  private HomeDestination__Serializer() {
  }

  public HomeDestination fromBundle(Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
    // Any non-null bundle, even one with no entries, yields the same INSTANCE, so a round trip
    // always gives back an identical object.
    return HomeDestination.INSTANCE;
  }

  // Delegates to the interface's default implementation
  @Override
  public Bundle toBundle(com.rallazo.oneplusgestures.ui.HomeDestination destination) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    return CompassSerializer.DefaultImpls.toBundle(this, destination);
  }

  @Override
  public void toBundle(com.rallazo.oneplusgestures.ui.HomeDestination destination,
      Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    // Only the null checks run; there are no fields to write.
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
  }
}
