// Stand-in for the maker's kprefs library, written from this app's calls (not from its source).
package com.rallazo.kprefs

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Typed entries over one SharedPreferences file. */
class KPrefs(internal val sharedPreferences: SharedPreferences) {

  private val changedKeys = PublishSubject.create<String>()

  // SharedPreferences keeps its listeners weakly, so this one is held here for the KPrefs' life.
  // A null key (clear() on API 30+) means every key may have changed.
  private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
    changedKeys.onNext(key ?: ALL_KEYS)
  }

  init {
    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
  }

  internal fun changes(key: String): Observable<String> =
    changedKeys.filter { it == key || it == ALL_KEYS }

  private companion object {
    const val ALL_KEYS = "\u0000"
  }
}

/** One stored value: [get] falls back to [defaultValue] while nothing is stored under [key]. */
class Pref<T> internal constructor(
  internal val prefs: KPrefs,
  val key: String,
  val defaultValue: T,
  private val read: SharedPreferences.(String, T) -> T,
  private val write: SharedPreferences.Editor.(String, T) -> Unit
) {
  fun get(): T = prefs.sharedPreferences.read(key, defaultValue)

  fun set(value: T) {
    prefs.sharedPreferences.edit().apply { write(key, value) }.apply()
  }
}

fun KPrefs.boolean(key: String, defaultValue: Boolean = false): Pref<Boolean> =
  Pref(this, key, defaultValue, { k, d -> getBoolean(k, d) }, { k, v -> putBoolean(k, v) })

fun KPrefs.int(key: String, defaultValue: Int = 0): Pref<Int> =
  Pref(this, key, defaultValue, { k, d -> getInt(k, d) }, { k, v -> putInt(k, v) })

fun KPrefs.string(key: String, defaultValue: String = ""): Pref<String> =
  Pref(this, key, defaultValue, { k, d -> getString(k, d) ?: d }, { k, v -> putString(k, v) })

fun KPrefs.stringSet(key: String, defaultValue: Set<String> = emptySet()): Pref<Set<String>> =
  Pref(
    this, key, defaultValue,
    // the returned set must not be modified, so a copy is handed out
    { k, d -> getStringSet(k, null)?.toSet() ?: d },
    { k, v -> putStringSet(k, v.toSet()) }
  )
