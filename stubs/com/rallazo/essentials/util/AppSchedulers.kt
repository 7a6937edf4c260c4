// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The Rx schedulers the app works on. */
class AppSchedulers {
  val main: Scheduler = AndroidSchedulers.mainThread()
}
