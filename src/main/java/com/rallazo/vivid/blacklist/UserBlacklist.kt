/*
 * Keeps the set of package names the user has blacklisted in the appBlacklist preference, with one
 * shared instance for the application scope.
 */
package com.rallazo.vivid.blacklist

import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.vivid.data.Prefs

@Inject
@ApplicationScope
class UserBlacklist(prefs: Prefs) {
    private val pref = prefs.appBlacklist

    /**
     * Converts the stored set to a list for every value the observable emits.
     */
    fun getBlacklist() = pref.asObservable().map { it.toList() }

    fun putPackage(packageName: String) = edit { add(packageName) }
    fun putAllPackages(packageNames: List<String>) = edit { addAll(packageNames) }

    fun removePackage(packageName: String) = edit { remove(packageName) }
    fun clear() = edit { clear() }

    /**
     * Copies the current set, applies the change to the copy and writes the whole set back, so
     * adding a package already present or removing an absent one still stores an unchanged set.
     */
    private inline fun edit(edit: MutableSet<String>.() -> Unit) {
        pref.get().toMutableSet().also(edit).let(pref::set)
    }
}
