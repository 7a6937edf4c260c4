/*
 * Holds the navigation bar settings. hideNavBar defaults to false, while navBarRotationMode has no
 * default and must be supplied.
 */
package com.rallazo.vivid.navbar.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shared.core.base.navbar.NavBarRotationMode

@JsonClass(generateAdapter = true)
data class NavBarPrefs(
    @Json(name = "hide_nav_bar") val hideNavBar: Boolean = false,
    @Json(name = "nav_bar_rotation_mode")
    val navBarRotationMode: NavBarRotationMode
)
