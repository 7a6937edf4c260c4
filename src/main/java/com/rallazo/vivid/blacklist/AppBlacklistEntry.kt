/*
 * Pairs an app's AppInfo with whether it is blacklisted.
 */
package com.rallazo.vivid.blacklist

import com.rallazo.essentials.apps.AppInfo

data class AppBlacklistEntry(val appInfo: AppInfo, val blacklisted: Boolean)
