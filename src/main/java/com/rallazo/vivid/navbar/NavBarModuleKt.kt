/*
 * Builds the dependency module for the nav bar feature: a private SharedPreferences file and a
 * KPrefs wrapper, both under the NavBar qualifier, plus map entries that publish two controllers
 * as app services.
 */
package com.rallazo.vivid.navbar

import android.content.Context
import android.content.SharedPreferences
import com.rallazo.essentials.app.AppService
import com.rallazo.essentials.app.AppServices
import com.rallazo.essentials.hidenavbar.NavBar
import com.rallazo.injekt.Module
import com.rallazo.injekt.android.sharedPreferences
import com.rallazo.injekt.intoMap
import com.rallazo.injekt.single
import com.rallazo.injekt.withBinding
import com.rallazo.kprefs.KPrefs
import kotlin.reflect.KClass

fun navBarModule(): Module = Module().apply {
  sharedPreferences("com.rallazo.essentials.hidenavbar.prefs", Context.MODE_PRIVATE, NavBar)
  // KPrefs is resolved with the same NavBar qualifier as the preferences above, so it wraps that
  // private file and not an unqualified SharedPreferences.
  single(NavBar) { KPrefs(get<SharedPreferences>(NavBar)) }
  // register both as app services
  withBinding<NavBarController2> {
    intoMap<KClass<out AppService>, AppService>(NavBarController2::class, AppServices)
  }
  withBinding<NavBarManager> {
    intoMap<KClass<out AppService>, AppService>(NavBarManager::class, AppServices)
  }
}
