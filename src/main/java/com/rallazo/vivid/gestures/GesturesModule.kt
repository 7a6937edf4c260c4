/*
 * Builds the dependency module for gestures, wiring GesturesManager and the components that feed
 * on the accessibility service (current app, global actions, keyboard) into the accessibility
 * component set.
 */
package com.rallazo.vivid.gestures

import android.content.Context
import android.content.SharedPreferences
import com.rallazo.injekt.Module
import com.rallazo.injekt.single
import com.rallazo.vivid.accessibility.AccessibilityComponent
import com.rallazo.vivid.gestures.feature.GesturesManager
import com.rallazo.vivid.util.CurrentAppProvider
import com.rallazo.vivid.util.GlobalActions
import com.rallazo.vivid.util.KeyboardVisibilityDetector

fun gesturesModule() = Module().apply {
  set<AccessibilityComponent> {
    add<GesturesManager>()
    add<CurrentAppProvider>()
    add<GlobalActions>()
    add<KeyboardVisibilityDetector>()
  }

  // Binds one private "gestures_prefs" file under the GesturePrefs name.
  single(GesturePrefs) {
    get<Context>().getSharedPreferences("gestures_prefs", Context.MODE_PRIVATE)
  }
}
