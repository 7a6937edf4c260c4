/*
 * Stateless singleton that names the home screen as a navigation destination; it carries no
 * arguments.
 */
package com.rallazo.oneplusgestures.ui.home;

import com.rallazo.compass.Destination;

@Destination public final class HomeDestination {
  public static final HomeDestination INSTANCE = new HomeDestination();

  private HomeDestination() {
    // No-op
  }
}
