// Stand-in for the maker's kprefs library, written from this app's calls (not from its source).
package com.rallazo.kprefs.common

import com.rallazo.kprefs.KPrefs
import com.rallazo.kprefs.Pref

/**
 * An enum stored as the string [PrefValueHolder.value] of its constant; a stored string that
 * matches no constant reads as [defaultValue].
 */
fun <T> KPrefs.enumString(key: String, defaultValue: T): Pref<T>
    where T : Enum<T>, T : PrefValueHolder<String> {
  val constants = defaultValue.declaringJavaClass.enumConstants
  return Pref(
    this, key, defaultValue,
    { k, d -> getString(k, null)?.let { stored -> constants.firstOrNull { it.value == stored } } ?: d },
    { k, v -> putString(k, v.value) }
  )
}
