/*
 * Lists every gesture the app can bind: each constant carries a stable key plus string and icon
 * resources for display. isAllowed reports whether a gesture may be offered, and the eight
 * diagonal swipes override it to return false. The enum is Parcelable by writing its constant
 * name, which CREATOR turns back into the same constant with valueOf, so a parcel written by one
 * build only reads back if that name still exists.
 */
package com.rallazo.vivid.gestures.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.rallazo.oneplusgestures.R

/**
 * key is a separate string from the constant name, so renaming a constant changes what is parceled
 * but leaves key untouched.
 */
enum class Gesture(
  val key: String,
  @StringRes val titleRes: Int,
  @DrawableRes val iconRes: Int
) : Parcelable {
  SWIPE_LEFT(
    key = "swipe_left",
    titleRes = R.string.gesture_title_swipe_left,
    iconRes = R.drawable.ic_gesture_swipe_left
  ),
  SWIPE_LEFT_HOLD(
    key = "swipe_left_hold",
    titleRes = R.string.gesture_title_swipe_left_hold,
    iconRes = R.drawable.ic_gesture_swipe_left_hold
  ),
  SWIPE_UP_LEFT(
    key = "swipe_up_left",
    titleRes = R.string.gesture_title_swipe_up_left,
    iconRes = R.drawable.ic_gesture_swipe_up_left
  ) {
    // The diagonal swipes, this one and its hold form, are turned off through this override rather
    // than removed, so they still exist as values.
    override fun isAllowed() = false
  },
  SWIPE_UP_LEFT_HOLD(
    key = "swipe_up_left_hold",
    titleRes = R.string.gesture_title_swipe_up_left_hold,
    iconRes = R.drawable.ic_gesture_swipe_up_left_hold
  ) {
    override fun isAllowed() = false
  },
  SWIPE_UP(
    key = "swipe_up",
    titleRes = R.string.gesture_title_swipe_up,
    iconRes = R.drawable.ic_gesture_swipe_up
  ),
  SWIPE_UP_HOLD(
    key = "swipe_up_hold",
    titleRes = R.string.gesture_title_swipe_up_hold,
    iconRes = R.drawable.ic_gesture_swipe_up_hold
  ),
  SWIPE_UP_RIGHT(
    key = "swipe_up_right",
    titleRes = R.string.gesture_title_swipe_up_right,
    iconRes = R.drawable.ic_gesture_swipe_up_right
  ) {
    override fun isAllowed() = false
  },
  SWIPE_UP_RIGHT_HOLD(
    key = "swipe_up_right_hold",
    titleRes = R.string.gesture_title_swipe_up_right_hold,
    iconRes = R.drawable.ic_gesture_swipe_up_right_hold
  ) {
    override fun isAllowed() = false
  },
  SWIPE_RIGHT(
    key = "swipe_right",
    titleRes = R.string.gesture_title_swipe_right,
    iconRes = R.drawable.ic_gesture_swipe_right
  ),
  SWIPE_RIGHT_HOLD(
    key = "swipe_right_hold",
    titleRes = R.string.gesture_title_swipe_right_hold,
    iconRes = R.drawable.ic_gesture_swipe_right_hold
  ),
  SWIPE_DOWN_RIGHT(
    key = "swipe_down_right",
    titleRes = R.string.gesture_title_swipe_down_right,
    iconRes = R.drawable.ic_gesture_swipe_down_right
  ) {
    override fun isAllowed() = false
  },
  SWIPE_DOWN_RIGHT_HOLD(
    key = "swipe_down_right_hold",
    titleRes = R.string.gesture_title_swipe_down_right_hold,
    iconRes = R.drawable.ic_gesture_swipe_down_right_hold
  ) {
    override fun isAllowed() = false
  },
  SWIPE_DOWN(
    key = "swipe_down",
    titleRes = R.string.gesture_title_swipe_down,
    iconRes = R.drawable.ic_gesture_swipe_down
  ),
  SWIPE_DOWN_HOLD(
    key = "swipe_down_hold",
    titleRes = R.string.gesture_title_swipe_down_hold,
    iconRes = R.drawable.ic_gesture_swipe_down_hold
  ),
  SWIPE_DOWN_LEFT(
    key = "swipe_down_left",
    titleRes = R.string.gesture_title_swipe_down_left,
    iconRes = R.drawable.ic_gesture_swipe_down_left
  ) {
    override fun isAllowed() = false
  },
  SWIPE_DOWN_LEFT_HOLD(
    key = "swipe_down_left_hold",
    titleRes = R.string.gesture_title_swipe_down_left_hold,
    iconRes = R.drawable.ic_gesture_swipe_down_left_hold
  ) {
    override fun isAllowed() = false
  },
  TAP(
    key = "tap",
    titleRes = R.string.gesture_title_tap,
    iconRes = R.drawable.ic_gesture_tap
  ),
  DOUBLE_TAP(
    key = "double_tap",
    titleRes = R.string.gesture_title_double_tap,
    iconRes = R.drawable.ic_gesture_double_tap
  ),
  HOLD(
    key = "hold",
    titleRes = R.string.gesture_title_hold,
    iconRes = R.drawable.ic_gesture_hold
  );

  /**
   * No file descriptors are written, so the flags are zero.
   */
  override fun describeContents() = 0

  /**
   * Only the constant name is written, so renaming a constant breaks reading parcels that hold the
   * old name.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  /**
   * Default for the straight swipes, taps and hold; only the diagonal constants override it.
   */
  open fun isAllowed(): Boolean {
    return true
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Gesture> = object : Parcelable.Creator<Gesture> {
      // readString!! throws on a null entry, and valueOf throws IllegalArgumentException on a name
      // no constant has.
      override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
      override fun newArray(size: Int): Array<Gesture?> = arrayOfNulls(size)
    }
  }
}
