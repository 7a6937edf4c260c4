/*
 * Supplies ActionStore to the injekt container. link resolves the Context binding through the
 * Linker by its key, and the linked binding builds an ActionStore from that Context each time get
 * runs. getScope reports ApplicationScope, so the container can tie the instance to that scope.
 */
package com.rallazo.vivid.action

import android.content.Context
import com.rallazo.injekt.HasScope
import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object ActionStore__Binding : UnlinkedBinding<ActionStore>(), HasScope {
  /**
   * The key is built once, from the Context type with a null qualifier, and reused on every link.
   */
  private val contextKey: Key = keyOf(typeOf<Context>().asType(), null)
  override fun link(linker: Linker): LinkedBinding<ActionStore> {
    val contextBinding: LinkedBinding<Context> = linker.get(contextKey)
    return Linked(
      contextBinding = contextBinding,
    )
  }
  override val scope: KClass<out Annotation> = ApplicationScope::class
  private class Linked(
    private val contextBinding: LinkedBinding<Context>,
  ) : LinkedBinding<ActionStore>() {
    /**
     * The parameters are ignored, because the constructor only needs the Context.
     */
    override fun get(parameters: () -> Parameters): ActionStore = ActionStore(
      context = contextBinding(),
    )
  }
}
