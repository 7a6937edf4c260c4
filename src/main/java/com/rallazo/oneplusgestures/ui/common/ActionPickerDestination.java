/*
 * Immutable value holding a result code and three non-null strings that describe a request to the
 * action picker. Equality, hashing and the text form cover all four fields, so two instances built
 * from the same values are interchangeable. The result code comes through the ResultDestination
 * interface, and the strings are read through plain getters.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.Destination;
import com.rallazo.essentials.ui.traveler.destination.ResultDestination;

import kotlin.jvm.internal.Intrinsics;

@Destination
public final class ActionPickerDestination implements ResultDestination {
  private final int resultCode;

  private final String preselect;

  private final String defaultKey;

  private final String gestureKey;

  public ActionPickerDestination(int resultCode, String preselect,
      String defaultKey, String gestureKey) {
    // Kotlin null checks throw here, so none of the three strings can be null once the object
    // exists; the result code accepts any int.
    Intrinsics.checkParameterIsNotNull(preselect, "preselect");
    Intrinsics.checkParameterIsNotNull(defaultKey, "defaultKey");
    Intrinsics.checkParameterIsNotNull(gestureKey, "gestureKey");
    this.resultCode = resultCode;
    this.preselect = preselect;
    this.defaultKey = defaultKey;
    this.gestureKey = gestureKey;
  }

  public final String getPreselect() {
    return this.preselect;
  }

  @Override
  public int getResultCode() {
    return this.resultCode;
  }

  public final String getDefaultKey() {
    return this.defaultKey;
  }

  public final String getGestureKey() {
    return this.gestureKey;
  }

  @Override
  public boolean equals(Object o) {
    // The identity check returns true first, without comparing fields.
    if(this != o) {
      if(o instanceof com.rallazo.oneplusgestures.ui.common.ActionPickerDestination) {
        com.rallazo.oneplusgestures.ui.common.ActionPickerDestination other = (com.rallazo.oneplusgestures.ui.common.ActionPickerDestination)o;
        // A non-null argument of another class, or a null one, fails instanceof and gives false.
        // Otherwise the result code and all three strings must match; areEqual compares the
        // strings with equals and also accepts two nulls.
        return this.getResultCode() == other.getResultCode() && Intrinsics.areEqual((Object) this.preselect, (Object) other.preselect) && Intrinsics.areEqual((Object) this.defaultKey, (Object) other.defaultKey) && Intrinsics.areEqual((Object) this.gestureKey, (Object) other.gestureKey);
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = this.getResultCode();
    // Each step multiplies by 31 and adds the next field's hash, with int overflow wrapping. For
    // result code 2 and all strings "a" (hash 97): 2*31+97=159, 159*31+97=5026, 5026*31+97=155903.
    result = result * 31 + (this.preselect != null?this.preselect.hashCode():0);
    result = result * 31 + (this.defaultKey != null?this.defaultKey.hashCode():0);
    result = result * 31 + (this.gestureKey != null?this.gestureKey.hashCode():0);
    return result;
  }

  @Override
  public String toString() {
    return "ActionPickerDestination(resultCode=" + this.getResultCode() + ", preselect=" + this.preselect + ", defaultKey=" + this.defaultKey + ", gestureKey=" + this.gestureKey + ")";
  }
}
