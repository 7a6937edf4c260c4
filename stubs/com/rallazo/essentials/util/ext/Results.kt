// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.util.ext

import com.rallazo.traveler.Back
import com.rallazo.traveler.Router
import io.reactivex.Observable

/** The results sent under [resultCode] (by goBackWithResult or sendResult) that are a T. */
inline fun <reified T> Router.results(resultCode: Int): Observable<T> =
  resultsOf(resultCode).filter { it is T }.map { it as T }

@PublishedApi internal fun Router.resultsOf(resultCode: Int): Observable<Any> = resultStream(resultCode)

/** Leaves the current screen and sends [result] to the observers of [resultCode]. */
fun Router.goBackWithResult(resultCode: Int, result: Any?) {
  execute(Back)
  deliverResult(resultCode, result)
}

/** Sends [result] to the observers of [resultCode] without navigating. */
fun Router.sendResult(resultCode: Int, result: Any?) = deliverResult(resultCode, result)
