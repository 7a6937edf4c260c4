/*
 * Navigation key that opens MainTabsController; it holds no data, so parceling writes one marker
 * int and reading returns a fresh key.
 */
package com.rallazo.vivid.app

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.essentials.ui.traveler.key.ControllerKey

class TabsKey : ControllerKey(::MainTabsController) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    companion object CREATOR : Parcelable.Creator<TabsKey> {
        override fun createFromParcel(parcel: Parcel): TabsKey {
            // The int is read so the parcel stays in step with what writeToParcel wrote.
            parcel.readInt()
            return TabsKey()
        }

        override fun newArray(size: Int): Array<TabsKey?> = arrayOfNulls(size)
    }
}
