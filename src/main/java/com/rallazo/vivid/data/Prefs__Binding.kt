/*
 * Provides Prefs to the injector under ApplicationScope. link resolves the KPrefs binding once,
 * and the linked binding then builds a new Prefs from it on every get call. Reusing one instance
 * is left to the scope.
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
import com.rallazo.kprefs.KPrefs
import kotlin.reflect.KClass

object Prefs__Binding : UnlinkedBinding<Prefs>(), HasScope {
  override val scope: KClass<out Annotation> get() = ApplicationScope::class
  override fun link(linker: Linker): LinkedBinding<Prefs> = Linked(
    prefsBinding = linker.get(prefsKey),
  )

  private val prefsKey: Key = keyOf<KPrefs>()
  private class Linked(
    private val prefsBinding: LinkedBinding<KPrefs>,
  ) : LinkedBinding<Prefs>() {
    // The parameters are ignored because Prefs needs only KPrefs.
    override fun get(parameters: () -> Parameters): Prefs = Prefs(
      prefs = prefsBinding.invoke(),
    )
  }
}
