/*
 * Immutable mapping from gestures to their assigned string values, with one shared empty instance.
 */
package com.rallazo.vivid.gestures.data

data class GestureSet(val gestures: Map<Gesture, String>) {
    operator fun get(gesture: Gesture): String? = gestures[gesture]
    fun canDoGesture(gesture: Gesture) = gesture in gestures

    companion object {
        val EMPTY = GestureSet(emptyMap())
    }
}
