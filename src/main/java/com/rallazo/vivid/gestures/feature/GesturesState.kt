/*
 * Gestures state: DISABLED, ENABLED, or HIDDEN (saved as hidden).
 */
package com.rallazo.vivid.gestures.feature

enum class GesturesState { DISABLED, ENABLED, HIDDEN }
