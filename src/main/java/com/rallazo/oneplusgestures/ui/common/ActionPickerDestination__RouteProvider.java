/*
 * Gives static access to the action picker route factory: get returns the same shared factory
 * instance on every call, and the provider itself keeps no state.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassRouteFactoryProvider;

public final class ActionPickerDestination__RouteProvider implements CompassRouteFactoryProvider {
  public static final com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__RouteProvider INSTANCE = new com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__RouteProvider();

  private ActionPickerDestination__RouteProvider() {
  }

  public static final ActionPickerDestination__RouteFactory get() {
    return com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__RouteFactory.INSTANCE;
  }
}
