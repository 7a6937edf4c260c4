// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util.ext

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/** Observable.create with a Kotlin lambda. */
fun <T> observable(block: (ObservableEmitter<T>) -> Unit): Observable<T> = Observable.create(block)

fun <T> BehaviorSubject(initial: T): io.reactivex.subjects.BehaviorSubject<T> =
  io.reactivex.subjects.BehaviorSubject.createDefault(initial)

fun <T> PublishSubject(): io.reactivex.subjects.PublishSubject<T> =
  io.reactivex.subjects.PublishSubject.create()
