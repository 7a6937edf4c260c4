// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util.ext

import com.rallazo.epoxyprefs.AbstractPreferenceModel
import com.rallazo.epoxyprefs.SingleItemListPreferenceModel
import com.rallazo.kprefs.Pref
import com.rallazo.kprefs.common.PrefValueHolder

/** Makes the row read and write [pref]: its key and its default value. */
fun <T> AbstractPreferenceModel.Builder<*>.fromPref(pref: Pref<T>) {
  key(pref.key)
  defaultValue(pref.defaultValue)
}

/** Makes the list row read and write the enum [pref], whose constants are stored as their value. */
fun <T> SingleItemListPreferenceModel.Builder.fromEnumPref(pref: Pref<T>)
    where T : Enum<T>, T : PrefValueHolder<String> {
  key(pref.key)
  defaultValue(pref.defaultValue.value)
}

/** Enables the row only while [pref] holds [value] (the rows are rebuilt when it changes). */
fun <T> AbstractPreferenceModel.Builder<*>.dependency(pref: Pref<T>, value: T) {
  enabled(pref.get() == value)
}
