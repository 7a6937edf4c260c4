/*
 * Lists the requirements and behaviours a feature can declare, and makes each constant Parcelable
 * by writing only its name.
 */
package com.rallazo.vivid.data

import android.os.Parcel
import android.os.Parcelable

enum class Flag : Parcelable {
  REQUIRES_PERMISSION_ACCESSIBILITY,
  REQUIRES_PERMISSION_ROOT,
  REQUIRES_PERMISSION_OVERLAY,
  REQUIRES_PERMISSION_WRITE_SETTINGS,
  REQUIRES_SDK_LOLLIPOP_MR1,
  REQUIRES_SDK_MARSHMALLOW,
  REQUIRES_SDK_NOUGAT,
  REQUIRES_SDK_NOUGAT_MR1,
  REQUIRES_SDK_OREO,
  REQUIRES_SDK_OREO_MR1,
  UNLOCK_SCREEN;

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Flag> {
      // Reading depends on the name written by writeToParcel: a name that matches no constant
      // makes valueOf throw IllegalArgumentException, and a null string fails the !! check.
      override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
      override fun newArray(size: Int): Array<Flag?> = arrayOfNulls(size)
    }

    val GESTURE_PERMISSIONS = setOf(REQUIRES_PERMISSION_ACCESSIBILITY, REQUIRES_PERMISSION_OVERLAY)
  }
}
