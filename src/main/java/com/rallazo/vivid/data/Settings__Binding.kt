/*
 * Supplies Settings to the injector and reports ApplicationScope as its scope. Linking looks up
 * the KSettings binding by key, and each get call invokes that binding to construct Settings.
 */
package com.rallazo.vivid.data

import com.rallazo.injekt.HasScope
import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.injekt.keyOf
import com.rallazo.ksettings.KSettings
import kotlin.reflect.KClass

object Settings__Binding : UnlinkedBinding<Settings>(), HasScope {
  override val scope: KClass<out Annotation> get() = ApplicationScope::class
  override fun link(linker: Linker): LinkedBinding<Settings> = Linked(
    settingsBinding = linker.get(settingsKey),
  )

  /**
   * The key is built from the KSettings type alone, with no qualifier.
   */
  private val settingsKey: Key = keyOf<KSettings>()
  private class Linked(
    private val settingsBinding: LinkedBinding<KSettings>,
  ) : LinkedBinding<Settings>() {
    // The parameters argument is unused, and each call creates a new Settings instance.
    override fun get(parameters: () -> Parameters): Settings = Settings(
      settings = settingsBinding.invoke(),
    )
  }
}
