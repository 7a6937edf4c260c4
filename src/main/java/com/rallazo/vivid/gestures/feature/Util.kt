/*
 * Helpers for Android Gravity and Surface rotation ints: readable labels, and a remap of a gravity
 * value under a display rotation.
 */
package com.rallazo.vivid.gestures.feature

import android.view.Gravity
import android.view.Surface

/**
 * Only exact single constants match. Combined flags such as LEFT or TOP together, or CENTER, give
 * an empty string.
 */
fun Int.gravityToString(): String = when (this) {
    Gravity.LEFT -> "Left"
    Gravity.RIGHT -> "Right"
    Gravity.TOP -> "Top"
    Gravity.BOTTOM -> "Bottom"
    Gravity.CENTER_VERTICAL -> "Center Vertical"
    Gravity.CENTER_HORIZONTAL -> "Center Horizontal"
    else -> ""
}

/**
 * Surface.ROTATION_0 through ROTATION_270 are 0 to 3; any other value gives an empty string.
 */
fun Int.rotationToString(): String = when (this) {
    Surface.ROTATION_0 -> "Rotation 0°"
    Surface.ROTATION_90 -> "Rotation 90°"
    Surface.ROTATION_180 -> "Rotation 180°"
    Surface.ROTATION_270 -> "Rotation 270°"
    else -> ""
}

// Maps a gravity to the one it corresponds to under the given display rotation
fun Int.rotate(rotation: Int): Int = when (rotation) {
    Surface.ROTATION_0 -> this
    // The edges cycle LEFT to BOTTOM, BOTTOM to RIGHT, RIGHT to TOP and TOP to LEFT, and the two
    // center axes swap.
    Surface.ROTATION_90 -> when (this) {
        Gravity.CENTER_HORIZONTAL -> Gravity.CENTER_VERTICAL
        Gravity.LEFT -> Gravity.BOTTOM
        Gravity.RIGHT -> Gravity.TOP
        Gravity.CENTER_VERTICAL -> Gravity.CENTER_HORIZONTAL
        Gravity.TOP -> Gravity.LEFT
        Gravity.BOTTOM -> Gravity.RIGHT
        else -> this
    }
    // Opposite edges swap, and the center values stay as they are.
    Surface.ROTATION_180 -> when (this) {
        Gravity.LEFT -> Gravity.RIGHT
        Gravity.RIGHT -> Gravity.LEFT
        Gravity.TOP -> Gravity.BOTTOM
        Gravity.BOTTOM -> Gravity.TOP
        else -> this
    }
    // This exactly undoes rotation 1, for example BOTTOM back to LEFT.
    Surface.ROTATION_270 -> when (this) {
        Gravity.CENTER_HORIZONTAL -> Gravity.CENTER_VERTICAL
        Gravity.LEFT -> Gravity.TOP
        Gravity.RIGHT -> Gravity.BOTTOM
        Gravity.CENTER_VERTICAL -> Gravity.CENTER_HORIZONTAL
        Gravity.TOP -> Gravity.RIGHT
        Gravity.BOTTOM -> Gravity.LEFT
        else -> this
    }
    else -> this
}
