// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util.ext

/** Ignores this value and returns true (e.g. "handled" after a call). */
@Suppress("unused")
fun Any?.andTrue(): Boolean = true

/** A lazy value for single-thread use (no synchronization). */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
