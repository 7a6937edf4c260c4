// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.securesettings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class SecureSettingsHelper(private val context: Context) {
  /** Whether the app holds WRITE_SECURE_SETTINGS (granted through adb or root). */
  fun canWriteSecureSettings(): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SECURE_SETTINGS) ==
        PackageManager.PERMISSION_GRANTED
}
