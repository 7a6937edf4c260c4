/*
 * Landscape orientation choices, each carrying the string value that preferences store.
 */
package com.rallazo.vivid.gestures.data

import com.rallazo.kprefs.common.PrefValueHolder

enum class LandscapeOrientation(override val value: String) : PrefValueHolder<String> {
    BOTTOM("bottom"),
    LEFT("left"),
    RIGHT("right"),
    NAV_BAR("nav_bar")
}
