/*
 * Navigation key for PermissionActivity that carries a set of flags through a Parcel.
 * writeToParcel writes the count and then each flag. CREATOR reads the count and decodes that many
 * flags, so both sides must keep this order.
 */
package com.rallazo.vivid.permission

import android.os.Parcel
import android.os.Parcelable
import com.rallazo.essentials.ui.traveler.key.ActivityKey
import com.rallazo.vivid.data.Flag

data class PermissionActivityKey(val flags: Set<Flag>) : ActivityKey(PermissionActivity::class) {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.flags.size)
    // Inside this method, flags is the Parcelable write-flags parameter, which hides the property;
    // that is why the set is read as this.flags.
    this.flags.forEach { it.writeToParcel(dest, flags) }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PermissionActivityKey> {
      override fun createFromParcel(source: Parcel): PermissionActivityKey {
        // toSet gives back a Set, so the key keeps the same type it was written with.
        return PermissionActivityKey((0 until source.readInt()).map {
          Flag.CREATOR.createFromParcel(source)
        }.toSet())
      }

      override fun newArray(size: Int): Array<PermissionActivityKey?> = arrayOfNulls(size)
    }
  }
}
