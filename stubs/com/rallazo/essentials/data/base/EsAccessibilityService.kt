// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.data.base

import android.accessibilityservice.AccessibilityService
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.scopes.MutableScope
import com.rallazo.scopes.Scope

/** An accessibility service that owns a ServiceScope component and a [scope] ended in onDestroy. */
abstract class EsAccessibilityService : AccessibilityService(), ComponentOwner {
  override val component: Component by lazy { serviceComponent() }

  private val mutableScope = MutableScope()
  val scope: Scope get() = mutableScope

  override fun onServiceConnected() {
    super.onServiceConnected()
  }

  override fun onInterrupt() {
  }

  override fun onDestroy() {
    mutableScope.close()
    super.onDestroy()
  }
}
