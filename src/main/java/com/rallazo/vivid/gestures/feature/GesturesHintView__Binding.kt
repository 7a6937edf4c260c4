/*
 * Supplies GesturesHintView instances to the injekt graph: link resolves the context, prefs and
 * schedulers bindings by their type keys, and each get builds a new view from them.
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
import kotlin.reflect.typeOf

object GesturesHintView__Binding : UnlinkedBinding<GesturesHintView>() {
  private val contextKey: Key = keyOf(typeOf<Context>().asType(), null)

  private val prefsKey: Key = keyOf(typeOf<Prefs>().asType(), null)

  private val schedulersKey: Key = keyOf(typeOf<AppSchedulers>().asType(), null)

  override fun link(linker: Linker): LinkedBinding<GesturesHintView> = Linked(
      linker.get(contextKey), linker.get(prefsKey), linker.get(schedulersKey))

  private class Linked(
    private val contextBinding: LinkedBinding<Context>,
    private val prefsBinding: LinkedBinding<Prefs>,
    private val schedulersBinding: LinkedBinding<AppSchedulers>
  ) : LinkedBinding<GesturesHintView>() {
    override fun get(parameters: () -> Parameters): GesturesHintView {
      // Parameters are ignored because the view needs nothing from the caller, and a new view is
      // created on every call.
      return GesturesHintView(contextBinding(), prefsBinding(), schedulersBinding())
    }
  }
}
