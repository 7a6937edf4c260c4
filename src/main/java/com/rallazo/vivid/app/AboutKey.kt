/*
 * Describes the About screen as a navigation key that builds an AboutController with horizontal
 * nav options. The key carries no fields, so its parcel form is a single int.
 */
package com.rallazo.vivid.app

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey

class AboutKey : ControllerKey({ AboutController() }, NavOptions().horizontal()) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AboutKey> {
            override fun createFromParcel(parcel: Parcel): AboutKey {
                // This read must consume exactly what writeToParcel wrote, or the parcel position
                // would no longer line up with the data after it.
                parcel.readInt()
                return AboutKey()
            }

            override fun newArray(size: Int): Array<AboutKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
