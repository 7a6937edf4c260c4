/*
 * Screen states reported by ScreenStateProvider: off, on but locked, and on.
 */
package com.rallazo.vivid.util

enum class ScreenState {
  OFF, LOCKED, ON
}
