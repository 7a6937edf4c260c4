// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.apps

import android.os.Parcel
import android.os.Parcelable

/** An installed app (it travels as a navigation result, so it is Parcelable). */
data class AppInfo(val packageName: String, val appName: String) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(packageName)
    dest.writeString(appName)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<AppInfo> {
      override fun createFromParcel(source: Parcel) = AppInfo(source.readString()!!, source.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<AppInfo>(size)
    }
  }
}
