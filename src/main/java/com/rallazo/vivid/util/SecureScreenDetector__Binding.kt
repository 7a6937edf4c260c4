/*
 * Provides SecureScreenDetector to the injector under ApplicationScope. link looks up the
 * CurrentAppProvider binding once, by its type key, and each get passes its result to the
 * constructor.
 */
package com.rallazo.vivid.util

import com.rallazo.injekt.android.ApplicationScope
import kotlin.reflect.KClass

public object SecureScreenDetector__Binding :
    com.rallazo.injekt.UnlinkedBinding<SecureScreenDetector>(),
    com.rallazo.injekt.HasScope {
  private val currentAppProviderKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<CurrentAppProvider>()))

  public override fun link(linker: com.rallazo.injekt.Linker):
      com.rallazo.injekt.LinkedBinding<SecureScreenDetector> =
      Linked(linker.get(currentAppProviderKey))

  public override val scope: KClass<out Annotation> = ApplicationScope::class

  private class Linked(
    private val currentAppProviderBinding: com.rallazo.injekt.LinkedBinding<CurrentAppProvider>,
  ) : com.rallazo.injekt.LinkedBinding<SecureScreenDetector>() {
    public override
        fun `get`(parameters: () -> com.rallazo.injekt.Parameters): SecureScreenDetector =
        SecureScreenDetector(currentAppProviderBinding())
  }
}
