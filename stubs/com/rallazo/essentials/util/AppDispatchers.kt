// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app works on. */
class AppDispatchers {
  val io: CoroutineDispatcher = Dispatchers.IO
  val main: CoroutineDispatcher = Dispatchers.Main
}
