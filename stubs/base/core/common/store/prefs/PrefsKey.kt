/*
 * Stand-in for the maker's later prefs library, written from this app's calls only: the key under
 * which a prefs class is stored, with the function that gives its default value.
 */
package base.core.common.store.prefs

class PrefsKey<T>(val name: String, val defaultValue: () -> T)
