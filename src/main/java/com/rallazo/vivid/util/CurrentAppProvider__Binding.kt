/*
 * Creates CurrentAppProvider, which needs no dependencies. It reports ApplicationScope, which the
 * injector can use to keep one shared instance.
 */
package com.rallazo.vivid.util

import com.rallazo.injekt.android.ApplicationScope
import kotlin.reflect.KClass

public object CurrentAppProvider__Binding : com.rallazo.injekt.LinkedBinding<CurrentAppProvider>(),
    com.rallazo.injekt.HasScope {
  public override val scope: KClass<out Annotation> = ApplicationScope::class

  public override fun `get`(parameters: () -> com.rallazo.injekt.Parameters): CurrentAppProvider =
      CurrentAppProvider()
}
