/*
 * Tells whether a secure screen is in front: the package of the current app (from the window state
 * changes CurrentAppProvider sees) contains one of the given names, e.g. "packageinstaller" matches
 * com.android.packageinstaller. Emits the current answer on subscribe and then only changes.
 */
package com.rallazo.vivid.util

import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import io.reactivex.Observable

@Inject
@ApplicationScope
class SecureScreenDetector(private val currentAppProvider: CurrentAppProvider) {

  fun observeSecureScreen(secureScreens: List<String>): Observable<Boolean> =
    currentAppProvider.currentApp
      .map { app -> secureScreens.any { app.contains(it) } }
      .distinctUntilChanged()
}
