// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import android.os.SystemClock

/**
 * Wall-clock time that never jumps: the wall time when the clock was made, advanced by the
 * monotonic elapsed-realtime clock (the clock the main looper's delays run on).
 */
class Clock {
  private val offset = System.currentTimeMillis() - SystemClock.elapsedRealtime()

  val currentTimeMillis: Long
    get() = offset + SystemClock.elapsedRealtime()
}
