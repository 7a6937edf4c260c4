/*
 * Provides KeyboardVisibilityDetector to the injector under ApplicationScope. link looks up the
 * InputMethodManager binding once, by its type key, and wraps it in Linked. Each get calls that
 * binding and passes the result to the constructor.
 */
package com.rallazo.vivid.util

import android.view.inputmethod.InputMethodManager
import com.rallazo.injekt.android.ApplicationScope
import kotlin.reflect.KClass

public object KeyboardVisibilityDetector__Binding :
    com.rallazo.injekt.UnlinkedBinding<KeyboardVisibilityDetector>(),
    com.rallazo.injekt.HasScope {
  /**
   * The key is built once, when the object is first used, and reused by every link call.
   */
  private val inputMethodManagerKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<InputMethodManager>()))

  public override fun link(linker: com.rallazo.injekt.Linker):
      com.rallazo.injekt.LinkedBinding<KeyboardVisibilityDetector> =
      Linked(linker.get(inputMethodManagerKey))

  public override val scope: KClass<out Annotation> = ApplicationScope::class

  private
      class Linked(
      private val inputMethodManagerBinding: com.rallazo.injekt.LinkedBinding<InputMethodManager>,
  ) : com.rallazo.injekt.LinkedBinding<KeyboardVisibilityDetector>() {
    public override
        fun `get`(parameters: () -> com.rallazo.injekt.Parameters): KeyboardVisibilityDetector =
        KeyboardVisibilityDetector(inputMethodManagerBinding())
  }
}
