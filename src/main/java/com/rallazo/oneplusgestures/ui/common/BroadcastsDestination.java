/*
 * Stateless destination with one shared INSTANCE, built in the static initializer and routed to
 * the broadcasts dialog by its route factory.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.Destination;

@Destination
public final class BroadcastsDestination {

  public static final BroadcastsDestination INSTANCE;

  private BroadcastsDestination() {
  }

  static {
    BroadcastsDestination broadcastsDestination = new BroadcastsDestination();
    INSTANCE = broadcastsDestination;
  }
}
