/*
 * Builds UnitConverter for the injector. link resolves the Context binding once, by its type key,
 * and each get calls it and constructs a new converter. No scope is declared.
 */
package com.rallazo.vivid.util

import android.content.Context

public object UnitConverter__Binding : com.rallazo.injekt.UnlinkedBinding<UnitConverter>() {
  private val contextKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<Context>()))

  public override
      fun link(linker: com.rallazo.injekt.Linker): com.rallazo.injekt.LinkedBinding<UnitConverter> =
      Linked(linker.get(contextKey))

  private class Linked(
    private val contextBinding: com.rallazo.injekt.LinkedBinding<Context>,
  ) : com.rallazo.injekt.LinkedBinding<UnitConverter>() {
    public override
        fun `get`(parameters: () -> com.rallazo.injekt.Parameters): UnitConverter =
        UnitConverter(contextBinding())
  }
}
