/*
 * Converts HideNavBarModeDestination to and from a Bundle; because the destination is a data-free
 * singleton, nothing is written and reading always yields INSTANCE.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

public final class HideNavBarModeDestination__Serializer implements CompassSerializer<HideNavBarModeDestination> {
  public static final HideNavBarModeDestination__Serializer INSTANCE;

  public HideNavBarModeDestination fromBundle(Bundle bundle) {
    e.d.b.h.b(bundle, "bundle");
    // Bundle contents are ignored, so any bundle, even an empty one, restores the same singleton.
    return HideNavBarModeDestination.INSTANCE;
  }

  @Override
  public Bundle toBundle(HideNavBarModeDestination destination) {
    e.d.b.h.b(destination, "destination");
    // The one-argument form hands off to CompassSerializer.DefaultImpls.toBundle together with
    // this serializer.
    return CompassSerializer.DefaultImpls.toBundle(this, destination);
  }

  /**
   * Writes no keys; the given bundle is left as it was.
   */
  @Override
  public void toBundle(HideNavBarModeDestination destination, Bundle bundle) {
    e.d.b.h.b(destination, "destination");
    e.d.b.h.b(bundle, "bundle");
  }

  private HideNavBarModeDestination__Serializer() {
  }

  static {
    HideNavBarModeDestination__Serializer instance = new HideNavBarModeDestination__Serializer();
    INSTANCE = instance;
  }
}
