/*
 * Data-free navigation key for the hide-nav-bar-mode dialog; the private constructor leaves
 * INSTANCE as its only value.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.Destination;

/**
 * Destination for [HideNavBarModeDialog]
 */
@Destination
public final class HideNavBarModeDestination {
  public static final HideNavBarModeDestination INSTANCE = new HideNavBarModeDestination();

  private HideNavBarModeDestination() {
  }
}
