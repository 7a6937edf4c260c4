/*
 * Supplies GestureHelper instances to the injekt graph. Each dependency has a fixed key built from
 * its type with a null second argument. link resolves those keys into linked bindings once. The
 * Linked instance then builds a new GestureHelper on every get, taking the GesturesView from the
 * caller's parameters.
 */
package com.rallazo.vivid.gestures.feature

import android.content.Context
import android.os.Vibrator
import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.action.ActionExecutor
import com.rallazo.vivid.action.ActionStore
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.GesturesStore
import kotlin.reflect.typeOf

object GestureHelper__Binding : UnlinkedBinding<GestureHelper>() {
  private val actionExecutorKey: Key = keyOf(typeOf<ActionExecutor>().asType(), null)

  private val actionStoreKey: Key = keyOf(typeOf<ActionStore>().asType(), null)

  private val contextKey: Key = keyOf(typeOf<Context>().asType(), null)

  private val gesturesStoreKey: Key = keyOf(typeOf<GesturesStore>().asType(), null)

  private val prefsKey: Key = keyOf(typeOf<Prefs>().asType(), null)

  private val vibratorKey: Key = keyOf(typeOf<Vibrator>().asType(), null)

  /**
   * The argument order here must match the Linked constructor, since each binding is matched to
   * its parameter by position.
   */
  override fun link(linker: Linker): LinkedBinding<GestureHelper> = Linked(
      linker.get(actionExecutorKey), linker.get(actionStoreKey),
      linker.get(contextKey), linker.get(gesturesStoreKey),
      linker.get(prefsKey), linker.get(vibratorKey))

  private class Linked(
    private val actionExecutorBinding: LinkedBinding<ActionExecutor>,
    private val actionStoreBinding: LinkedBinding<ActionStore>,
    private val contextBinding: LinkedBinding<Context>,
    private val gesturesStoreBinding: LinkedBinding<GesturesStore>,
    private val prefsBinding: LinkedBinding<Prefs>,
    private val vibratorBinding: LinkedBinding<Vibrator>
  ) : LinkedBinding<GestureHelper>() {
    override fun get(parameters: () -> Parameters): GestureHelper {
      // Parameters are required, and the first one must be the GesturesView that fills the
      // constructor's @Param slot.
      val params = parameters!!()
      // Every call produces a fresh helper, so each GesturesView gets its own toast state.
      return GestureHelper(params.get(0), actionExecutorBinding(), actionStoreBinding(),
          contextBinding(), gesturesStoreBinding(), prefsBinding(), vibratorBinding())
    }
  }
}
