// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.hidenavbar

import com.rallazo.injekt.Name

/** Qualifier of the nav bar's own preferences; `NavBar` as a value is the companion. */
@Name(NavBar.Companion::class)
annotation class NavBar {
  companion object
}
