/*
 * Holds one zone's enabled flag, trigger height and assigned gestures together.
 */
package com.rallazo.vivid.gestures.data

data class GestureEdgeConfig(
  val edge: GestureEdge,
  val isEnabled: Boolean,
  val triggerHeight: Int,
  val gestures: GestureSet
)
