/*
 * Destination with no data, reached through its single shared INSTANCE, since the constructor is
 * private.
 */
package com.rallazo.oneplusgestures.ui;

import com.rallazo.compass.Destination;

@Destination
public final class HomeDestination {
  public static final com.rallazo.oneplusgestures.ui.HomeDestination INSTANCE = new com.rallazo.oneplusgestures.ui.HomeDestination();

  private HomeDestination() {
  }
}
