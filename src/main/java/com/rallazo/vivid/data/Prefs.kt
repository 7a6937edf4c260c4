/*
 * Holds the app's stored settings as KPrefs entries, created once for the application scope. Each
 * property pairs a storage key with a default, and callers read or observe values through these
 * entries. Enum entries use enumString, so an enum's constant is what gets stored under its key.
 */
package com.rallazo.vivid.data

import android.graphics.Color
import android.os.Build
import com.rallazo.essentials.hidenavbar.NavBarRotationMode
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.kprefs.KPrefs
import com.rallazo.kprefs.boolean
import com.rallazo.kprefs.int
import com.rallazo.kprefs.string
import com.rallazo.kprefs.stringSet
import com.rallazo.kprefs.common.enumString
import com.rallazo.vivid.gestures.data.EffectSize
import com.rallazo.vivid.gestures.data.LandscapeOrientation

@Inject
@ApplicationScope
class Prefs(prefs: KPrefs) {
  // nav bar
  val hideNavBar = prefs.boolean("hide_nav_bar_3")
  /**
   * The default depends on the running platform: API 24 or later gets NOUGAT and anything earlier
   * gets MARSHMALLOW, so this key starts with different values on different devices until the user
   * sets it.
   */
  val navBarRotationMode = prefs.enumString(
    key = "nav_bar_rotation_mode",
    defaultValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      NavBarRotationMode.NOUGAT
    } else {
      NavBarRotationMode.MARSHMALLOW
    }
  )
  val disableOnKeyboard = prefs.boolean("disable_on_keyboard")
  val disableOnLockScreen = prefs.boolean("disable_on_lock_screen", defaultValue = true)
  val disableOnSecureScreens = prefs.boolean("disable_on_secure_screens", defaultValue = true)

  // effects
  val showEffect = prefs.boolean("show_effect", defaultValue = true)
  val effectColor = prefs.int("effect_color", defaultValue = Color.BLACK)
  val effectSize = prefs.enumString("effect_size", defaultValue = EffectSize.NORMAL)

  // gestures
  val doubleTapTime = prefs.int("double_tap_time", defaultValue = 300)
  val minSwipeDistance = prefs.int("min_swipe_distance", defaultValue = 30)
  val holdTime = prefs.int("hold_time", defaultValue = 350)

  // general
  val firstStart = prefs.boolean("first_start", defaultValue = true)
  val gesturesEnabled = prefs.boolean("gestures_enabled")
  val gesturesHidden = prefs.boolean("gestures_hidden")
  val systemHapticFeedback = prefs.boolean("system_haptic_feedback", defaultValue = true)
  val customHapticFeedback = prefs.int("custom_haptic_feedback", defaultValue = 5)
  val playSound = prefs.boolean("play_sound")
  val showToast = prefs.boolean("show_toast")
  val landscapeOrientation =
    prefs.enumString("landscape_orientation_2", defaultValue = LandscapeOrientation.NAV_BAR)
  val mediaApp = prefs.string("media_app")
  /**
   * Entries declared without defaultValue fall back to the library's default for their type.
   */
  val appBlacklist = prefs.stringSet("app_blacklist")

  val triggerHeight = prefs.int("activation_area_height_2", defaultValue = 12)
  val triggerVisible = prefs.boolean("activation_area_visible_2")

  val inForeground = prefs.boolean("in_foreground")
}
