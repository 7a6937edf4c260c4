/*
 * Navigation destination that carries one integer result code; equality and hashing depend only on
 * that code. Its route factory turns it into an AppPickerDialog, and its serializer stores the
 * code in a Bundle.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.Destination;
import com.rallazo.essentials.ui.traveler.destination.ResultDestination;

@Destination
public final class AppPickerDestination implements ResultDestination {

  /**
   * Boxing only to hash it gives the int's own value, so result code 5 hashes to 5, consistent
   * with equals.
   */
  public int hashCode() {
    return Integer.valueOf(getResultCode()).hashCode();
  }

  public String toString() {
    return "AppPickerDestination(resultCode=" + getResultCode() + ")";
  }

  private final int resultCode;

  public AppPickerDestination(int resultCode) {
    this.resultCode = resultCode;
  }

  @Override
  public int getResultCode() {
    return resultCode;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return (other instanceof AppPickerDestination) && getResultCode() == ((AppPickerDestination) other).getResultCode();
    } else {
      return true;
    }
  }
}
