/*
 * Links a NonSdkInterfacesHelper2 factory: link resolves the KSettings binding once from the
 * linker, and every later get call invokes it to build a helper.
 */
package com.rallazo.vivid.navbar

import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.keyOf
import com.rallazo.ksettings.KSettings

object NonSdkInterfacesHelper2__Binding : UnlinkedBinding<NonSdkInterfacesHelper2>() {
  private val settingsKey = keyOf<KSettings>()
  override fun link(linker: Linker): LinkedBinding<NonSdkInterfacesHelper2> {
    val settingsBinding = linker.get(settingsKey)
    return Linked(settingsBinding)
  }

  private class Linked(private val settingsBinding: LinkedBinding<KSettings>) : LinkedBinding<NonSdkInterfacesHelper2>() {
    /**
     * The parameters lambda is never called, and each call builds a new instance instead of
     * caching one.
     */
    override fun get(parameters: () -> Parameters): NonSdkInterfacesHelper2 = NonSdkInterfacesHelper2(settings = settingsBinding())
  }
}
