// Stand-in for the maker's library com.rallazo.director, written from this app's calls only.
package com.rallazo.director

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/** One entry of a router's backstack: a controller and the handlers of its push and pop. */
class RouterTransaction(
  val controller: Controller,
  internal val pushChangeHandler: ChangeHandler? = null,
  internal val popChangeHandler: ChangeHandler? = null
)

/**
 * A backstack of controllers shown in a container: only the top controller's view is in the
 * container. A router lives in an activity ([hostController] null) or in a controller (a child
 * router, whose controllers have that controller as parentController).
 */
class Router internal constructor(internal val activity: Activity, internal val hostController: Controller?) {

  private val transactions = ArrayList<RouterTransaction>()
  private var container: ViewGroup? = null
  internal val lifecycleListeners = ArrayList<LifecycleListener>()

  val backstack: List<RouterTransaction> get() = transactions.toList()

  /** Shows this router's top controller in [container] (null takes the view out). */
  internal fun setContainer(container: ViewGroup?) {
    if (this.container === container) return
    transactions.lastOrNull()?.controller?.view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    this.container = container
    if (container != null) transactions.lastOrNull()?.let { performChange(null, it.controller, true, ChangeHandler()) }
  }

  /** Replaces the whole backstack with [transaction]. */
  internal fun setRoot(transaction: RouterTransaction) {
    val old = transactions.toList()
    transactions.clear()
    transactions += transaction
    transaction.controller.create(this, null)
    performChange(old.lastOrNull()?.controller, transaction.controller, true, transaction.pushChangeHandler)
    old.asReversed().forEach { it.controller.destroy() }
  }

  internal fun pushController(transaction: RouterTransaction) {
    val from = transactions.lastOrNull()
    transactions += transaction
    transaction.controller.create(this, null)
    performChange(from?.controller, transaction.controller, true, transaction.pushChangeHandler)
  }

  /** Pops the top controller; false when the backstack is empty. */
  internal fun popCurrentController(): Boolean {
    val from = transactions.removeLastOrNull() ?: return false
    performChange(from.controller, transactions.lastOrNull()?.controller, false, from.popChangeHandler)
    from.controller.destroy()
    return true
  }

  /** Back press: the top controller gets it first, then the top is popped unless it is the root. */
  internal fun handleBack(): Boolean {
    val top = transactions.lastOrNull() ?: return false
    if (top.controller.handleBack()) return true
    if (transactions.size > 1) return popCurrentController()
    return false
  }

  private fun performChange(from: Controller?, to: Controller?, isPush: Boolean, handler: ChangeHandler?) {
    val container = container ?: return
    val changeHandler = handler ?: ChangeHandler()
    val toView = to?.createView(container)
    val listener = container as? ControllerChangeListener
    listener?.onChangeStarted(to, from, isPush, container, changeHandler)
    changeHandler.performChange(container, from?.view, toView, isPush) {
      listener?.onChangeCompleted(to, from, isPush, container, changeHandler)
    }
  }

  /** Calls [block] with this router's listeners and the recursive ones of the routers above it. */
  internal fun dispatch(block: (LifecycleListener) -> Unit) {
    lifecycleListeners.toList().forEach(block)
    var host = hostController
    while (host != null) {
      host.router.lifecycleListeners.filter { it.recursive }.forEach(block)
      host = host.router.hostController
    }
  }

  internal fun destroy() {
    setContainer(null)
    transactions.asReversed().toList().forEach { it.controller.destroy() }
    transactions.clear()
    hostController?.childRouters?.remove(this)
  }

  internal fun saveInstanceState(outState: Bundle) {
    outState.putParcelableArrayList(STATE_BACKSTACK, ArrayList(transactions.map { it.controller.saveState() }))
  }

  /** Rebuilds the backstack saved by [saveInstanceState]; false when nothing was saved. */
  internal fun restoreInstanceState(savedState: Bundle): Boolean {
    val states = savedState.getParcelableArrayList<Bundle>(STATE_BACKSTACK) ?: return false
    if (states.isEmpty()) return false
    states.forEach { state ->
      val (controller, own) = Controller.restore(state, activity.classLoader)
      transactions += RouterTransaction(controller)
      controller.create(this, own)
    }
    transactions.lastOrNull()?.let { performChange(null, it.controller, true, ChangeHandler()) }
    return true
  }

  internal class LifecycleListener(
    val recursive: Boolean,
    val postCreateView: ((Controller, View, Bundle?) -> Unit)?,
    val onBindView: ((Controller, View, Bundle?) -> Unit)?
  )

  internal companion object {
    private const val STATE_BACKSTACK = "director:backstack"

    /** The router of [activity] (its controllers are shown once it has a container). */
    fun create(activity: Activity): Router = Router(activity, null)
  }
}

/**
 * Child routers of one controller, one per tag (e.g. a page of a pager). A router is made on first
 * use and lives until the host controller is destroyed.
 */
class RouterManager(private val host: Controller) {
  private val routers = HashMap<String, Router>()

  internal fun getRouter(tag: String): Router = routers.getOrPut(tag) {
    Router(host.activity, host).also { host.childRouters += it }
  }
}

/** Calls the hooks after each controller of this router (and of its child routers when [recursive]) makes its view. */
fun Router.addControllerLifecycleListener(
  recursive: Boolean = false,
  postCreateView: ((Controller, View, Bundle?) -> Unit)? = null,
  onBindView: ((Controller, View, Bundle?) -> Unit)? = null
) {
  lifecycleListeners += Router.LifecycleListener(recursive, postCreateView, onBindView)
}
