/*
 * Tracks the package of the app in front, using accessibility events, and publishes it through a
 * BehaviorSubject. New subscribers get the latest value, which is UNKNOWN_APP until a qualifying
 * event arrives.
 */
package com.rallazo.vivid.util

import android.view.accessibility.AccessibilityEvent
import com.rallazo.essentials.util.ext.BehaviorSubject
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.vivid.accessibility.AccessibilityComponent
import io.reactivex.Observable
import timber.log.Timber

@Inject
@ApplicationScope
class CurrentAppProvider : AccessibilityComponent() {

  private val _currentApp = BehaviorSubject(UNKNOWN_APP)
  val currentApp: Observable<String> get() = _currentApp

  override fun onAccessibilityEvent(event: AccessibilityEvent) {
    // Only full-screen window state changes count. The soft input window is excluded so that the
    // keyboard is not reported as the current app.
    if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED &&
      event.isFullScreen && event.className !=
          "android.inputmethodservice.SoftInputWindow"
    ) {
      val montiroredApp = event.packageName?.toString() ?: return
      // Events from the "android" package are ignored. Repeats of the current package are dropped,
      // so subscribers only see real changes.
      if (montiroredApp != "android" && _currentApp.value != montiroredApp) {
        Timber.d("current app changed $montiroredApp")
        _currentApp.onNext(montiroredApp)
      }
    }
  }

  companion object {
    const val UNKNOWN_APP = "unknown_app"
  }
}
