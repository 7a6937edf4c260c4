/*
 * Binding that builds SystemOverlayPermission: link resolves the Context binding from the linker
 * once and keeps it in Linked, and each get call creates a new SystemOverlayPermission from that
 * binding's value.
 */
package com.rallazo.vivid.permission

import android.content.Context
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.keyOf

object SystemOverlayPermission__Binding : UnlinkedBinding<SystemOverlayPermission>() {
  private val contextKey = keyOf<Context>()

  override fun link(linker: Linker): LinkedBinding<SystemOverlayPermission> {
    val contextBinding = linker.get(contextKey)
    return Linked(contextBinding)
  }

  private class Linked(private val contextBinding: LinkedBinding<Context>) :
      LinkedBinding<SystemOverlayPermission>() {
    /**
     * The parameters are ignored; the only dependency comes from the linked Context binding.
     */
    override operator fun get(parameters: () -> Parameters): SystemOverlayPermission {
      return SystemOverlayPermission(contextBinding())
    }
  }
}
