/*
 * Writes an action picker destination's four fields into a Bundle and rebuilds the destination
 * from one. Each field goes under a key made of the class's full name plus the field name, and the
 * reading and writing methods use the same four keys. The one-argument toBundle gets its bundle
 * from CompassSerializer's default implementation. A round trip gives a destination equal to the
 * original.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.os.Bundle;

import com.rallazo.compass.CompassSerializer;

import kotlin.jvm.internal.Intrinsics;

public final class ActionPickerDestination__Serializer implements CompassSerializer<com.rallazo.oneplusgestures.ui.common.ActionPickerDestination> {
  /**
   * Each key is the destination class's full name followed by a dot and the field name, which
   * keeps these entries apart from other keys in the same bundle.
   */
  private static final String KEY_DEFAULT_KEY = "com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.defaultKey";

  private static final String KEY_GESTURE_KEY = "com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.gestureKey";

  private static final String KEY_PRESELECT = "com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.preselect";

  private static final String KEY_RESULT_CODE = "com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.resultCode";

  public static final com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__Serializer INSTANCE = new com.rallazo.oneplusgestures.ui.common.ActionPickerDestination__Serializer();

  private ActionPickerDestination__Serializer() {
  }

  public com.rallazo.oneplusgestures.ui.common.ActionPickerDestination fromBundle(Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
    // Bundle.getInt returns 0 when the key is absent, so a missing result code comes back as 0
    // instead of failing.
    int resultCode = bundle.getInt("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.resultCode");
    // getString returns null for an absent key; the checks below catch that before the constructor
    // runs.
    String preselect = bundle.getString("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.preselect");
    String defaultKey = bundle.getString("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.defaultKey");
    String gestureKey = bundle.getString("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.gestureKey");
    // If any of the three strings is missing from the bundle, the Kotlin check throws
    // IllegalStateException naming that field, and no destination is built.
    Intrinsics.checkExpressionValueIsNotNull(preselect, "preselect");
    Intrinsics.checkExpressionValueIsNotNull(defaultKey, "defaultKey");
    Intrinsics.checkExpressionValueIsNotNull(gestureKey, "gestureKey");
    return new com.rallazo.oneplusgestures.ui.common.ActionPickerDestination(resultCode, preselect, defaultKey, gestureKey);
  }

  // Delegates to the interface's default implementation
  @Override
  public Bundle toBundle(com.rallazo.oneplusgestures.ui.common.ActionPickerDestination destination) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    return CompassSerializer.DefaultImpls.toBundle(this, destination);
  }

  @Override
  public void toBundle(com.rallazo.oneplusgestures.ui.common.ActionPickerDestination destination, Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(destination, "destination");
    Intrinsics.checkParameterIsNotNull(bundle, "bundle");
    // Writes the same four keys that fromBundle reads. For example, destination (5, "x", "y", "z")
    // becomes four entries, and reading them back builds a destination equal to it. Existing
    // entries under these keys are overwritten.
    bundle.putInt("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.resultCode", destination.getResultCode());
    bundle.putString("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.preselect", destination.getPreselect());
    bundle.putString("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.defaultKey", destination.getDefaultKey());
    bundle.putString("com.rallazo.oneplusgestures.ui.common.ActionPickerDestination.gestureKey", destination.getGestureKey());
  }
}
