// Stand-in for the maker's library com.rallazo.injekt.android, written from this app's calls only.
package com.rallazo.injekt.android

import android.content.Context
import android.content.SharedPreferences
import com.rallazo.injekt.Module
import com.rallazo.injekt.single

/** The scope of the application's component: one value for the whole app. */
@Target(AnnotationTarget.CLASS)
annotation class ApplicationScope

/** The scope of a service's component: one value per running service. */
@Target(AnnotationTarget.CLASS)
annotation class ServiceScope

/** Binds `context.getSharedPreferences(name, mode)` as a single SharedPreferences under [qualifier]. */
fun Module.sharedPreferences(name: String, mode: Int, qualifier: Any?) =
  single<SharedPreferences>(qualifier) { get<Context>().getSharedPreferences(name, mode) }
