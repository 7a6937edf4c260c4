/*
 * Navigation key that opens PermissionController with a vertical transition, carrying the flags
 * whose permissions are needed, whether to finish the activity and a result code. writeToParcel
 * writes the flag count, then each flag, then the finish bit, then the result code, and Creator
 * must read them back in exactly that order.
 */
package com.rallazo.vivid.permission

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import com.rallazo.essentials.ui.traveler.vertical
import com.rallazo.vivid.data.Flag

class PermissionKey(
    val flags: Set<Flag>,
    val finishActivity: Boolean = false,
    val resultCode: Int
) : ControllerKey(::PermissionController, NavOptions().vertical()) {

    class Creator : Parcelable.Creator<PermissionKey> {
        override fun createFromParcel(parcel: Parcel): PermissionKey {
            return PermissionKey(
                flags = mutableSetOf<Flag>().apply {
                    // Reads the count written first, then that many flags; a count of 0 gives an
                    // empty set.
                    repeat(parcel.readInt()) {
                        add(Flag.CREATOR.createFromParcel(parcel))
                    }
                },
                finishActivity = parcel.readInt() != 0,
                resultCode = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PermissionKey?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.flags.size)
        this.flags.forEach { it.writeToParcel(dest, flags) }
        // The boolean is written as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (finishActivity) 1 else 0)
        dest.writeInt(resultCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionKey> = Creator()
    }

}
