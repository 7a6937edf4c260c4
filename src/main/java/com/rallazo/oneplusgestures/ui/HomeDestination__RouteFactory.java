/*
 * Turns the home destination into its screen, a new HomeFragment, and is used through the single
 * shared INSTANCE because the constructor is private.
 */
package com.rallazo.oneplusgestures.ui;

import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDestination__RouteFactory implements FragmentRouteFactory<com.rallazo.oneplusgestures.ui.HomeDestination> {
  public static final com.rallazo.oneplusgestures.ui.HomeDestination__RouteFactory INSTANCE = new com.rallazo.oneplusgestures.ui.HomeDestination__RouteFactory();

  private HomeDestination__RouteFactory() {
  }

  @Override
  public Fragment createFragment(com.rallazo.oneplusgestures.ui.HomeDestination destination) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    // A fresh fragment is built on each call, and nothing from the destination is handed to it.
    return (Fragment) new HomeFragment();
  }
}
