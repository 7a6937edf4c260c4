// Stand-in for the maker's scopes library, written from this app's calls (not from its source).
package com.rallazo.scopes

/** Something that ends, and runs the close actions registered on it when it does. */
interface Scope {
  /** Runs [action] when this scope ends; at once if it has already ended for good. */
  fun onClose(action: () -> Unit)
}

/** A scope that ends for good on [close]. */
class MutableScope : Scope {
  private val actions = mutableListOf<() -> Unit>()
  private var closed = false

  override fun onClose(action: () -> Unit) {
    val runNow = synchronized(this) { closed.also { if (!it) actions += action } }
    if (runNow) action()
  }

  fun close() {
    val toRun = synchronized(this) {
      if (closed) return
      closed = true
      actions.toList().also { actions.clear() }
    }
    toRun.forEach { it() }
  }
}

/** A scope that ends its current registrations on [clear] and stays usable afterwards. */
class ReusableScope : Scope {
  private val actions = mutableListOf<() -> Unit>()

  override fun onClose(action: () -> Unit) {
    synchronized(this) { actions += action }
  }

  fun clear() {
    val toRun = synchronized(this) { actions.toList().also { actions.clear() } }
    toRun.forEach { it() }
  }
}
