/*
 * Converts the home destination to and from a Bundle. The destination is a field-less singleton,
 * so reading always yields HomeDestination.INSTANCE whatever the bundle holds, and writing adds
 * nothing.
 */
package com.rallazo.oneplusgestures.ui.home;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDestination__Serializer implements CompassSerializer<HomeDestination> {
  public static final HomeDestination__Serializer INSTANCE = new HomeDestination__Serializer();

  private HomeDestination__Serializer() {
    // No-op
  }

  public HomeDestination fromBundle(Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
    return HomeDestination.INSTANCE;
  }

    @Override public Bundle toBundle(HomeDestination destination) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    return CompassSerializer.DefaultImpls.toBundle(this, destination);
  }

  /**
   * There are no fields to write, so this only checks both arguments for null.
   */
  @Override public void toBundle(HomeDestination destination, Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
  }
}
