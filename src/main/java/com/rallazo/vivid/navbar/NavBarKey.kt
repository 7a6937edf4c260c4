/*
 * Navigation key of the nav bar settings screen; it builds a NavBarController with horizontal nav
 * options. The key carries no fields, so its parcel form is a single int.
 */
package com.rallazo.vivid.navbar

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey

class NavBarKey : ControllerKey({ NavBarController() }, NavOptions().horizontal()) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavBarKey> {
            override fun createFromParcel(parcel: Parcel): NavBarKey {
                parcel.readInt()
                return NavBarKey()
            }

            override fun newArray(size: Int): Array<NavBarKey?> = arrayOfNulls(size)
        }
    }
}
