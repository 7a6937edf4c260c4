/*
 * Builds DisplayInfo for the injector in two steps. link resolves the Context and WindowManager
 * bindings once, by their type keys, and wraps them in Linked. Each get then calls both bindings
 * and constructs a new DisplayInfo. No scope is declared here, unlike the ApplicationScope
 * bindings.
 */
package com.rallazo.vivid.util

import android.content.Context
import android.view.WindowManager

public object DisplayInfo__Binding : com.rallazo.injekt.UnlinkedBinding<DisplayInfo>() {
  /**
   * The key is made from the full reflected type, so lookup is by exact type.
   */
  private val contextKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<Context>()))

  private val windowManagerKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<WindowManager>()))

  public override
      fun link(linker: com.rallazo.injekt.Linker): com.rallazo.injekt.LinkedBinding<DisplayInfo> =
      Linked(linker.get(contextKey), linker.get(windowManagerKey))

  private
      class Linked(
      private val contextBinding: com.rallazo.injekt.LinkedBinding<Context>,
      private val windowManagerBinding: com.rallazo.injekt.LinkedBinding<WindowManager>,
  ) : com.rallazo.injekt.LinkedBinding<DisplayInfo>() {
    public override
        fun `get`(parameters: () -> com.rallazo.injekt.Parameters): DisplayInfo =
        DisplayInfo(contextBinding(), windowManagerBinding())
  }
}
