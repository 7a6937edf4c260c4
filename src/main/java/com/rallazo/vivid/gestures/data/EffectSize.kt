/*
 * Effect sizes, each with its stored preference string and an elasticity from .5 to 2.5.
 */
package com.rallazo.vivid.gestures.data

import com.rallazo.kprefs.common.PrefValueHolder

enum class EffectSize(
  override val value: String,
  val elasticity: Float
) : PrefValueHolder<String> {
  MINISCULE("miniscule", .5f),
  SMALL("small", .75f),
  NORMAL("normal", 1f),
  BIG("big", 1.5f),
  GIGANTIC("gigantic", 2f),
  MONSTER("monster", 2.5f)
}
