/*
 * Navigation key that opens BlacklistController with horizontal navigation options. It holds no
 * state, so writeToParcel writes a single int and createFromParcel reads it back before returning
 * a new instance.
 */
package com.rallazo.vivid.blacklist

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey

class BlacklistKey : ControllerKey(::BlacklistController, NavOptions().horizontal()) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    companion object CREATOR : Parcelable.Creator<BlacklistKey> {
        override fun createFromParcel(parcel: Parcel): BlacklistKey {
            // Reading the int keeps the parcel position aligned with writeToParcel.
            parcel.readInt()
            return BlacklistKey()
        }

        override fun newArray(size: Int): Array<BlacklistKey?> = arrayOfNulls(size)
    }
}
