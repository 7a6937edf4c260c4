// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.ui.mvrx

import androidx.lifecycle.ViewModel
import com.airbnb.mvrx.Async
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * A view model holding a state of type [S]. The state lives in an MvRx state store ([MvRxStore]):
 * updates are queued and reduced there, and observers get each new state on the main thread.
 * Cleared with the screen that holds it.
 */
abstract class MvRxViewModel<S>(initialState: S) : ViewModel() {

  private val store = MvRxStore(initialState)

  /** The current state. */
  internal val state: S get() = com.airbnb.mvrx.withState(store) { it.value }

  /** Subscribes to [observable] and reduces the state with Loading, then Success or Fail. */
  fun <T> execute(observable: Observable<T>, reducer: S.(Async<T>) -> S): Disposable =
    store.executeObservable(observable) { state, async -> state.reducer(async) }

  /** Runs [block] with the state once the pending updates are applied. */
  fun withState(block: (S) -> Unit) = store.readState(block)

  /** Calls [block] on the main thread with the current state and each later one. */
  internal fun subscribeState(block: (S) -> Unit): Disposable = store.observe(block)

  override fun onCleared() {
    store.clear()
    super.onCleared()
  }
}
