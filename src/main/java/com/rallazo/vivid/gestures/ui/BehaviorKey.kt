/*
 * Navigation key that opens BehaviorController with a horizontal transition; it holds no state, so
 * writeToParcel stores a single int, 1, and createFromParcel reads and ignores it before returning
 * a new key.
 */
package com.rallazo.vivid.gestures.ui

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey

class BehaviorKey : ControllerKey(::BehaviorController, NavOptions().horizontal()) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BehaviorKey> {
        override fun createFromParcel(parcel: Parcel): BehaviorKey {
            parcel.readInt()
            return BehaviorKey()
        }

        override fun newArray(size: Int): Array<BehaviorKey?> {
            return arrayOfNulls(size)
        }
    }
}
