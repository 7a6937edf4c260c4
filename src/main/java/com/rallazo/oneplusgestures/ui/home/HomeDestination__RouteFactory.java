/*
 * Singleton factory that turns the home destination into a new HomeFragment on every call. The
 * destination has no data, so it is only checked for null.
 */
package com.rallazo.oneplusgestures.ui.home;

import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDestination__RouteFactory implements FragmentRouteFactory<HomeDestination> {
  public static final HomeDestination__RouteFactory INSTANCE = new HomeDestination__RouteFactory();

  private HomeDestination__RouteFactory() {
    // No-op
  }

  @Override public Fragment createFragment(HomeDestination destination) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    return (Fragment) new HomeFragment();
  }
}
