// Stand-in for the maker's kprefs library, written from this app's calls (not from its source).
package com.rallazo.kprefs.common

/** A constant that is stored as its [value]. */
interface PrefValueHolder<T> {
  val value: T
}
