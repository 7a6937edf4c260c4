/*
 * Creates GlobalActions, which needs no dependencies, and marks it ApplicationScope, the same
 * scope as CurrentAppProvider.
 */
package com.rallazo.vivid.util

import com.rallazo.injekt.android.ApplicationScope
import kotlin.reflect.KClass

public object GlobalActions__Binding : com.rallazo.injekt.LinkedBinding<GlobalActions>(),
    com.rallazo.injekt.HasScope {
  public override val scope: KClass<out Annotation> = ApplicationScope::class

  public override fun `get`(parameters: () -> com.rallazo.injekt.Parameters): GlobalActions =
      GlobalActions()
}
