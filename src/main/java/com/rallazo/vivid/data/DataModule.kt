/*
 * Builds an injekt module that holds two SharedPreferences singletons, told apart by qualifier;
 * each factory asks the container for Context only when its binding is first requested.
 */
package com.rallazo.vivid.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.rallazo.essentials.hidenavbar.NavBar
import com.rallazo.injekt.Module
import com.rallazo.injekt.asType
import com.rallazo.injekt.single
import kotlin.reflect.typeOf

fun dataModule(): Module {
  val module = Module()
  // The null qualifier makes this the binding that any unqualified SharedPreferences request
  // resolves to.
  module.single(typeOf<SharedPreferences>().asType(), null, true) {
    PreferenceManager.getDefaultSharedPreferences(get(typeOf<Context>().asType(), null))
  }
  // nav bar prefs are stored under the NavBar name
  module.single(typeOf<SharedPreferences>().asType(), NavBar, true) {
    get<Context>(typeOf<Context>().asType(), null)
      .getSharedPreferences("com.rallazo.essentials.hidenavbar.prefs", Context.MODE_PRIVATE)
  }
  return module
}
