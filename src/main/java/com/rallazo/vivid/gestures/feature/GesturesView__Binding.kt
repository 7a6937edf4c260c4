/*
 * Builds GesturesView objects for the injekt container. link resolves the six injected
 * dependencies once. The Linked binding then creates a new view on every get, combining those
 * dependencies with the three parameters the caller supplies.
 */
package com.rallazo.vivid.gestures.feature

import android.content.Context
import com.rallazo.essentials.util.Clock
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.Provider
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.util.DisplayInfo
import kotlin.reflect.typeOf

object GesturesView__Binding : UnlinkedBinding<GesturesView>() {
  /**
   * Each key uses the full type, so the Provider<GestureHelper> key is separate from any plain
   * GestureHelper key.
   */
  private val contextKey = keyOf(typeOf<Context>().asType(), null)
  private val gestureHelperProviderKey = keyOf(typeOf<Provider<GestureHelper>>().asType(), null)
  private val hintViewKey = keyOf(typeOf<GesturesHintView>().asType(), null)
  private val clockKey = keyOf(typeOf<Clock>().asType(), null)
  private val displayInfoKey = keyOf(typeOf<DisplayInfo>().asType(), null)
  private val prefsKey = keyOf(typeOf<Prefs>().asType(), null)
  override fun link(linker: Linker): LinkedBinding<GesturesView> {
    // The order of the arguments must match the constructor parameters of Linked.
    return Linked(linker.get(contextKey), linker.get(gestureHelperProviderKey),
        linker.get(hintViewKey), linker.get(clockKey), linker.get(displayInfoKey),
        linker.get(prefsKey))
  }

  private class Linked(
    private val contextBinding: LinkedBinding<Context>,
    private val gestureHelperProviderBinding: LinkedBinding<Provider<GestureHelper>>,
    private val hintViewBinding: LinkedBinding<GesturesHintView>,
    private val clockBinding: LinkedBinding<Clock>,
    private val displayInfoBinding: LinkedBinding<DisplayInfo>,
    private val prefsBinding: LinkedBinding<Prefs>,
  ) : LinkedBinding<GesturesView>() {
    override fun get(parameters: () -> Parameters): GesturesView {
      // Parameters are required, and a null lambda throws here. Index 0 is the edge, 1 the
      // rotation and 2 the nullable effect, in the order of GesturesView's @Param constructor
      // arguments.
      val params = parameters!!()
      return GesturesView(params.get<GestureEdge>(0), params.get<Int>(1),
          params.get<GestureEffect?>(2), contextBinding(), gestureHelperProviderBinding(),
          hintViewBinding(), clockBinding(), displayInfoBinding(), prefsBinding())
    }
  }
}
