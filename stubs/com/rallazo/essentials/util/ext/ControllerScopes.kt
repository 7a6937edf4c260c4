// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util.ext

import androidx.lifecycle.lifecycleScope
import com.rallazo.director.Controller
import kotlinx.coroutines.CoroutineScope

/** A coroutine scope cancelled when the controller's current view is destroyed. */
val Controller.viewLifecycleScope: CoroutineScope
  get() = (viewLifecycleOwner ?: error("$this has no view")).lifecycleScope
