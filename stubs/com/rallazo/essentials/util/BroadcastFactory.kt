// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import io.reactivex.Observable

/** Dynamic broadcast receivers as observables. */
class BroadcastFactory(context: Context) {
  private val context = context.applicationContext

  /**
   * Registers a receiver for [actions] on subscribe and emits each intent it receives (sticky
   * ones included); the receiver is unregistered on dispose. The receiver is exported, as other
   * apps send some of these actions.
   */
  fun create(vararg actions: String): Observable<Intent> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        emitter.onNext(intent)
      }
    }
    val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
      context.registerReceiver(receiver, filter)
    }
    emitter.setCancellable { context.unregisterReceiver(receiver) }
  }
}
