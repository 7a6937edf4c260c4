/*
 * Provides GestureEffect to the injection framework: it resolves one unqualified key per
 * constructor dependency and builds a new view on each request.
 */
package com.rallazo.vivid.gestures.feature

import android.content.Context
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.util.DisplayInfo
import kotlin.reflect.typeOf

/**
 * The keys match the constructor parameter types with no qualifier.
 */
object GestureEffect__Binding : UnlinkedBinding<GestureEffect>() {
  private val contextKey: Key = keyOf(asType(typeOf<Context>()), qualifier = null)
  private val displayInfoKey: Key = keyOf(asType(typeOf<DisplayInfo>()), qualifier = null)
  private val prefsKey: Key = keyOf(asType(typeOf<Prefs>()), qualifier = null)
  private val schedulersKey: Key = keyOf(asType(typeOf<AppSchedulers>()), qualifier = null)
  /**
   * Linking looks up the four dependency bindings once, ahead of any request.
   */
  override fun link(linker: Linker): LinkedBinding<GestureEffect> = Linked(
      contextBinding = linker[contextKey],
      displayInfoBinding = linker[displayInfoKey],
      prefsBinding = linker[prefsKey],
      schedulersBinding = linker[schedulersKey],
  )
  private class Linked(
    private val contextBinding: LinkedBinding<Context>,
    private val displayInfoBinding: LinkedBinding<DisplayInfo>,
    private val prefsBinding: LinkedBinding<Prefs>,
    private val schedulersBinding: LinkedBinding<AppSchedulers>,
  ) : LinkedBinding<GestureEffect>() {
    // Each call builds a new GestureEffect from the current dependency values and ignores the
    // parameters.
    override fun get(parameters: () -> Parameters): GestureEffect = GestureEffect(
        context = contextBinding(),
        displayInfo = displayInfoBinding(),
        prefs = prefsBinding(),
        schedulers = schedulersBinding(),
    )
  }
}
