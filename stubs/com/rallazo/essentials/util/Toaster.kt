// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows short toasts from any thread (they are posted to the main thread). */
class Toaster(context: Context) {
  private val context = context.applicationContext
  private val mainHandler = Handler(Looper.getMainLooper())

  fun toast(@StringRes resId: Int) {
    if (Looper.myLooper() == Looper.getMainLooper()) show(resId) else mainHandler.post { show(resId) }
  }

  private fun show(resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
  }
}
