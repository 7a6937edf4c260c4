/*
 * Holds a set of blacklisted app strings and three disable flags, stored as JSON; by default the
 * set is empty and only disableOnKeyboard is false.
 */
package com.rallazo.vivid.blacklist.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlacklistPrefs(
    @Json(name = "app_blacklist")
    val appBlacklist: Set<String> = setOf(),
    @Json(name = "disable_on_keyboard")
    val disableOnKeyboard: Boolean = false,
    @Json(name = "disable_on_lock_screen")
    val disableOnLockScreen: Boolean = true,
    @Json(name = "disable_on_secure_screens")
    val disableOnSecureScreens: Boolean = true,
)
