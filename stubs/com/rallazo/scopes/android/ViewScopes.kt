// Stand-in for the maker's scopes library, written from this app's calls (not from its source).
package com.rallazo.scopes.android

import android.view.View
import com.rallazo.scopes.ReusableScope
import com.rallazo.scopes.Scope
import java.util.WeakHashMap

private val viewScopes = WeakHashMap<View, ReusableScope>()

/**
 * A scope that ends each time the view is detached from its window; registrations made after a
 * new attach live until the next detach.
 */
val View.scope: Scope
  get() = synchronized(viewScopes) {
    viewScopes.getOrPut(this) {
      ReusableScope().also { scope ->
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
          override fun onViewAttachedToWindow(v: View) {}
          override fun onViewDetachedFromWindow(v: View) = scope.clear()
        })
      }
    }
  }
