/*
 * Injekt binding for OverscanHelper2: link fetches the WindowManager binding from the linker once,
 * and each get invokes it to build a new helper, so every instance does its own lazy reflection
 * lookups.
 */
package com.rallazo.vivid.navbar

import android.view.WindowManager
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.keyOf

object OverscanHelper2__Binding : UnlinkedBinding<OverscanHelper2>() {
  private val windowManagerKey = keyOf<WindowManager>()
  override fun link(linker: Linker): LinkedBinding<OverscanHelper2> {
    val windowManagerBinding = linker.get(windowManagerKey)
    return Linked(windowManagerBinding)
  }

  private class Linked(private val windowManagerBinding: LinkedBinding<WindowManager>) : LinkedBinding<OverscanHelper2>() {
    /**
     * The parameters lambda is ignored, because the constructor needs only the WindowManager.
     */
    override fun get(parameters: () -> Parameters): OverscanHelper2 = OverscanHelper2(windowManager = windowManagerBinding())
  }
}
