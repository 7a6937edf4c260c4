// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.hidenavbar

import com.rallazo.kprefs.common.PrefValueHolder

/**
 * How the hidden nav bar is handled on rotation, named after the Android version whose behaviour
 * it follows. Stored as [value]; R.array.es_values_nav_bar_rotation_mode lists the same strings.
 */
enum class NavBarRotationMode(override val value: String) : PrefValueHolder<String> {
  MARSHMALLOW("marshmallow"),
  NOUGAT("nougat")
}
