// Stand-in for the maker's library com.rallazo.traveler, written from this app's calls only.
package com.rallazo.traveler

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** An order given to a [Navigator]. */
interface Command

/** Opens the screen or activity that [key] names; [data] is handed to the navigator (e.g. nav options). */
class Navigate(val key: Any, val data: Any?) : Command {
  override fun toString() = "Navigate($key)"
}

/** Leaves the current screen. */
object Back : Command

/** Carries out commands, e.g. on an activity's controller router. */
interface Navigator {
  fun applyCommand(command: Command)
}

/**
 * Hands navigation commands to the navigator of its screen host (commands given while there is
 * none wait for it), and passes results between screens: a screen going back with a result
 * code and value reaches those who observe that code.
 */
class Router {
  private val pending = ArrayList<Command>()
  private val resultSubject = PublishSubject.create<Pair<Int, Any>>()

  internal var navigator: Navigator? = null
    set(value) {
      field = value
      if (value != null) pending.toList().also { pending.clear() }.forEach { value.applyCommand(it) }
    }

  internal fun execute(command: Command) {
    navigator?.applyCommand(command) ?: pending.add(command)
  }

  /** Emits [result] (when not null) to the observers of [resultCode]. */
  internal fun deliverResult(resultCode: Int, result: Any?) {
    if (result != null) resultSubject.onNext(resultCode to result)
  }

  internal fun resultStream(resultCode: Int): Observable<Any> =
    resultSubject.filter { it.first == resultCode }.map { it.second }
}

fun Router.navigate(key: Any, data: Any? = null) = execute(Navigate(key, data))
