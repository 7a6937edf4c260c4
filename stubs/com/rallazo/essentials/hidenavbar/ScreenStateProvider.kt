// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.hidenavbar

import android.content.Context
import android.os.PowerManager

class ScreenStateProvider(context: Context) {
  private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

  /** Whether the screen is on (the device is interactive). */
  val isScreenOn: Boolean
    get() = powerManager.isInteractive
}
