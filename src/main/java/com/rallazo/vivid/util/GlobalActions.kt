/*
 * Performs a global action through the connected accessibility service. It does nothing while no
 * service is set.
 */
package com.rallazo.vivid.util

import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.vivid.accessibility.AccessibilityComponent

@Inject
@ApplicationScope
class GlobalActions : AccessibilityComponent() {

  fun performAction(action: Int) {
    service?.performGlobalAction(action)
  }
}
