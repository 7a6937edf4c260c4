/*
 * Turns an action picker destination into its screen, a new ActionPickerDialog. It is used through
 * the single shared INSTANCE, since the constructor is private.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ActionPickerDestination__RouteFactory implements FragmentRouteFactory<com.rallazo.oneplusgestures.ui.common.ActionPickerDestination> {
  public static final com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__RouteFactory INSTANCE = new com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__RouteFactory();

  private ActionPickerDestination__RouteFactory() {
  }

  @Override
  public Fragment createFragment(com.rallazo.oneplusgestures.ui.common.ActionPickerDestination destination) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    // The destination's fields are not passed to the dialog here; each call returns a new instance
    // with no arguments set by this factory.
    return (Fragment) new ActionPickerDialog();
  }
}
