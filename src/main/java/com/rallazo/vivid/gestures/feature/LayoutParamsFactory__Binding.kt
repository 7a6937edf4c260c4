/*
 * Builds LayoutParamsFactory for the injekt container. link resolves DisplayInfo and UnitConverter
 * once, and every get then creates a new factory from those two bindings.
 */
package com.rallazo.vivid.gestures.feature

import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.util.DisplayInfo
import com.rallazo.vivid.util.UnitConverter
import kotlin.reflect.typeOf

object LayoutParamsFactory__Binding : UnlinkedBinding<LayoutParamsFactory>() {
  private val displayInfoKey = keyOf(typeOf<DisplayInfo>().asType(), null)
  private val unitConverterKey = keyOf(typeOf<UnitConverter>().asType(), null)
  override fun link(linker: Linker): LinkedBinding<LayoutParamsFactory> {
    return Linked(linker.get(displayInfoKey), linker.get(unitConverterKey))
  }

  private class Linked(
    private val displayInfoBinding: LinkedBinding<DisplayInfo>,
    private val unitConverterBinding: LinkedBinding<UnitConverter>,
  ) : LinkedBinding<LayoutParamsFactory>() {
    /**
     * Parameters are ignored, so get works whether or not any are supplied.
     */
    override fun get(parameters: () -> Parameters): LayoutParamsFactory =
        LayoutParamsFactory(displayInfoBinding(), unitConverterBinding())
  }
}
