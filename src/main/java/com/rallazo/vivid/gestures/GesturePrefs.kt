/*
 * Qualifier annotation whose companion names the gesture SharedPreferences binding.
 */
package com.rallazo.vivid.gestures

import com.rallazo.injekt.Name

@Name(GesturePrefs.Companion::class)
annotation class GesturePrefs {
  companion object
}
