/*
 * Models the eight swipe directions and converts them for use elsewhere. rotate remaps a direction
 * under a display rotation, and toGesture turns a direction into the matching Gesture, picking the
 * hold variant when asked.
 */
package com.rallazo.vivid.gestures.feature

import android.view.Surface
import com.rallazo.vivid.gestures.data.Gesture

/**
 * Declared clockwise starting from LEFT, so the rotation tables below read as fixed steps around
 * this ring.
 */
enum class SwipeDirection {
    LEFT, UP_LEFT, UP, UP_RIGHT, RIGHT, DOWN_RIGHT, DOWN, DOWN_LEFT;

    /**
     * Rotation 1 moves each direction two steps clockwise, for example LEFT to UP and DOWN_LEFT to
     * UP_LEFT. Rotation 2 moves four steps, and 3 moves six steps. Any other value returns the
     * direction unchanged.
     */
    fun rotate(rotation: Int): SwipeDirection {
        return when (rotation) {
            Surface.ROTATION_0 -> this
            Surface.ROTATION_90 -> when (this) {
                SwipeDirection.LEFT -> SwipeDirection.UP
                SwipeDirection.UP_LEFT -> SwipeDirection.UP_RIGHT
                SwipeDirection.UP -> SwipeDirection.RIGHT
                SwipeDirection.UP_RIGHT -> SwipeDirection.DOWN_RIGHT
                SwipeDirection.RIGHT -> SwipeDirection.DOWN
                SwipeDirection.DOWN_RIGHT -> SwipeDirection.DOWN_LEFT
                SwipeDirection.DOWN -> SwipeDirection.LEFT
                SwipeDirection.DOWN_LEFT -> SwipeDirection.UP_LEFT
            }
            // Four steps gives the opposite direction, for example UP_LEFT to DOWN_RIGHT.
            Surface.ROTATION_180 -> when (this) {
                SwipeDirection.LEFT -> SwipeDirection.RIGHT
                SwipeDirection.UP_LEFT -> SwipeDirection.DOWN_RIGHT
                SwipeDirection.UP -> SwipeDirection.DOWN
                SwipeDirection.UP_RIGHT -> SwipeDirection.DOWN_LEFT
                SwipeDirection.RIGHT -> SwipeDirection.LEFT
                SwipeDirection.DOWN_RIGHT -> SwipeDirection.UP_LEFT
                SwipeDirection.DOWN -> SwipeDirection.UP
                SwipeDirection.DOWN_LEFT -> SwipeDirection.UP_RIGHT
            }
            // Six steps clockwise equals two counterclockwise, for example LEFT to DOWN and UP to
            // LEFT.
            Surface.ROTATION_270 -> when (this) {
                SwipeDirection.LEFT -> SwipeDirection.DOWN
                SwipeDirection.UP_LEFT -> SwipeDirection.DOWN_LEFT
                SwipeDirection.UP -> SwipeDirection.LEFT
                SwipeDirection.UP_RIGHT -> SwipeDirection.UP_LEFT
                SwipeDirection.RIGHT -> SwipeDirection.UP
                SwipeDirection.DOWN_RIGHT -> SwipeDirection.UP_RIGHT
                SwipeDirection.DOWN -> SwipeDirection.RIGHT
                SwipeDirection.DOWN_LEFT -> SwipeDirection.DOWN_RIGHT
            }
            else -> this
        }
    }

    /**
     * The when must cover every enum entry, so adding a direction forces a new branch here. hold
     * picks the _HOLD variant.
     */
    fun toGesture(hold: Boolean): Gesture = when (this) {
        SwipeDirection.LEFT -> if (hold) Gesture.SWIPE_LEFT_HOLD else Gesture.SWIPE_LEFT
        SwipeDirection.UP_LEFT -> if (hold) Gesture.SWIPE_UP_LEFT_HOLD else Gesture.SWIPE_UP_LEFT
        SwipeDirection.UP -> if (hold) Gesture.SWIPE_UP_HOLD else Gesture.SWIPE_UP
        SwipeDirection.UP_RIGHT -> if (hold) Gesture.SWIPE_UP_RIGHT_HOLD else Gesture.SWIPE_UP_RIGHT
        SwipeDirection.RIGHT -> if (hold) Gesture.SWIPE_RIGHT_HOLD else Gesture.SWIPE_RIGHT
        SwipeDirection.DOWN_RIGHT -> if (hold) Gesture.SWIPE_DOWN_RIGHT_HOLD else Gesture.SWIPE_DOWN_RIGHT
        SwipeDirection.DOWN -> if (hold) Gesture.SWIPE_DOWN_HOLD else Gesture.SWIPE_DOWN
        SwipeDirection.DOWN_LEFT -> if (hold) Gesture.SWIPE_DOWN_LEFT_HOLD else Gesture.SWIPE_DOWN_LEFT
    }
}
