// Stand-in for the maker's kommon library, written from this app's calls (not from its source).
package com.rallazo.kommon.core.app

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

/** Registers [action] for configuration changes; unregister the returned callbacks to stop. */
fun Application.doOnConfigurationChanged(action: (Configuration) -> Unit): ComponentCallbacks {
  val callbacks = object : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) = action(newConfig)
    override fun onLowMemory() {}
  }
  registerComponentCallbacks(callbacks)
  return callbacks
}
