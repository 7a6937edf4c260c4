/*
 * Converts a PermissionDestination to and from an Android Bundle, storing each field under a key
 * prefixed with the class's full name.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

public final class PermissionDestination__Serializer implements CompassSerializer<PermissionDestination> {
  public static final PermissionDestination__Serializer INSTANCE = new PermissionDestination__Serializer();

  private PermissionDestination__Serializer() {}

  @Override
  public Bundle toBundle(PermissionDestination destination) {
    // Builds no Bundle itself and hands the work to the shared default behaviour of
    // CompassSerializer.
    return CompassSerializer.DefaultImpls.toBundle(this, destination);
  }

  @Override
  public void toBundle(PermissionDestination instance, Bundle bundle) {
    // These keys must match the ones read in fromBundle character for character, or the reading
    // side silently gets defaults.
    bundle.putInt("com.rallazo.oneplusgestures.ui.common.PermissionDestination.permissions", instance.getPermissions());
    bundle.putBoolean("com.rallazo.oneplusgestures.ui.common.PermissionDestination.finishActivity", instance.getFinishActivity());
  }

  @Override
  public PermissionDestination fromBundle(Bundle bundle) {
    // A missing key gives Bundle's defaults of 0 and false, so an empty Bundle produces
    // PermissionDestination(0, false).
    int permissions = bundle.getInt("com.rallazo.oneplusgestures.ui.common.PermissionDestination.permissions");
    boolean finishActivity = bundle.getBoolean("com.rallazo.oneplusgestures.ui.common.PermissionDestination.finishActivity");
    return new PermissionDestination(permissions, finishActivity);
  }
}
