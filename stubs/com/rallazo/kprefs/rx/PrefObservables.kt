// Stand-in for the maker's kprefs library, written from this app's calls (not from its source).
package com.rallazo.kprefs.rx

import com.rallazo.kprefs.Pref
import io.reactivex.Observable

/** Emits the current value on subscribe, then the new value after every change of the key. */
fun <T : Any> Pref<T>.asObservable(): Observable<T> =
  prefs.changes(key).map { get() }
    .startWith(Observable.fromCallable { get() })
