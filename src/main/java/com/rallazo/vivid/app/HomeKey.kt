/*
 * Describes the home tab as a TabKey that builds a HomeController under the home title. It parcels
 * as one int, which CREATOR reads back and discards, because every HomeKey is alike.
 */
package com.rallazo.vivid.app

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.oneplusgestures.R

class HomeKey : TabKey({ HomeController() }, R.string.title_home) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeKey> {
            override fun createFromParcel(parcel: Parcel): HomeKey {
                parcel.readInt()
                return HomeKey()
            }

            override fun newArray(size: Int): Array<HomeKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
