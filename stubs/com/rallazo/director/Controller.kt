// Stand-in for the maker's library com.rallazo.director, written from this app's calls only.
package com.rallazo.director

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.rallazo.essentials.util.SimpleLifecycleObserver
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.injekt.Module
import com.rallazo.injekt.asType
import com.rallazo.injekt.get
import com.rallazo.injekt.single
import com.rallazo.scopes.MutableScope
import com.rallazo.scopes.ReusableScope
import kotlin.reflect.full.starProjectedType

/**
 * A screen held by a [Router]. Its life: onCreate (once, when first put into a router),
 * onCreateView/onViewCreated (when its router shows it), onAttach/onDetach (while its view is in
 * the window and the activity is started), onSaveInstanceState, onDestroy (when popped or when the
 * activity goes). It is a [LifecycleOwner] (CREATED after onCreate, RESUMED while attached) and a
 * [ComponentOwner] whose component is a child of the activity's and binds the key it was opened
 * with under the key's runtime class.
 */
abstract class Controller : LifecycleOwner, ComponentOwner {

  private val lifecycleRegistry = LifecycleRegistry(this)
  override fun getLifecycle(): Lifecycle = lifecycleRegistry

  /** The router this controller is in; set before onCreate. */
  lateinit var router: Router
    internal set

  /** The activity of its router (valid from onCreate on). */
  val activity: Activity get() = router.activity

  /** The controller hosting this controller's router, or null in the activity's router. */
  val parentController: Controller? get() = router.hostController

  /** The activity's navigation router (bound in the activity's component). */
  val travelerRouter: com.rallazo.traveler.Router by lazy { component.get<com.rallazo.traveler.Router>() }

  /** The key this controller was opened with, if any; bound in [component]. */
  internal var routeKey: Any? = null

  override val component: Component by lazy {
    val key = routeKey
    Component(
      (activity as ComponentOwner).component, null,
      if (key == null) emptyList()
      else listOf(Module { single(key::class.starProjectedType.asType(), null, false) { key } })
    )
  }

  internal var view: View? = null
    private set
  internal var viewLifecycleOwner: ViewLifecycleOwner? = null
    private set
  internal val destroyScope = MutableScope()
  internal val detachScope = ReusableScope()
  internal val childRouters = ArrayList<Router>()

  private var isCreated = false
  internal var isDestroyed = false
    private set
  private var isAttached = false

  protected open fun onCreate(savedInstanceState: Bundle?) {}

  protected abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View

  protected open fun onViewCreated(view: View, savedViewState: Bundle?) {}

  protected open fun onAttach(view: View) {}

  protected open fun onDetach(view: View) {}

  protected open fun onDestroy() {}

  protected open fun onSaveInstanceState(outState: Bundle) {}

  /** Back press: true when handled. By default the child routers get it. */
  open fun handleBack(): Boolean = childRouters.any { it.handleBack() }

  private val activityObserver = object : SimpleLifecycleObserver() {
    override fun onStart(owner: LifecycleOwner) = updateAttached()
    override fun onStop(owner: LifecycleOwner) = updateAttached()
  }

  private val attachListener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = updateAttached()
    override fun onViewDetachedFromWindow(v: View) = updateAttached()
  }

  internal fun create(router: Router, savedState: Bundle?) {
    this.router = router
    if (isCreated) return
    isCreated = true
    (activity as? LifecycleOwner)?.lifecycle?.addObserver(activityObserver)
    onCreate(savedState)
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
  }

  internal fun createView(container: ViewGroup): View {
    view?.let { return it }
    val saved: Bundle? = null
    val owner = ViewLifecycleOwner()
    viewLifecycleOwner = owner
    val v = onCreateView(LayoutInflater.from(container.context), container, saved)
    view = v
    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    v.addOnAttachStateChangeListener(attachListener)
    router.dispatch { it.postCreateView?.invoke(this, v, saved) }
    onViewCreated(v, saved)
    router.dispatch { it.onBindView?.invoke(this, v, saved) }
    return v
  }

  internal fun updateAttached() {
    val v = view
    val started = (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: true
    val attach = v != null && !isDestroyed && v.isAttachedToWindow && started
    if (attach == isAttached || v == null) return
    isAttached = attach
    if (attach) {
      lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
      viewLifecycleOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
      onAttach(v)
    } else {
      onDetach(v)
      detachScope.clear()
      viewLifecycleOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
      if (!isDestroyed) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
  }

  internal fun destroyView() {
    val v = view ?: return
    (v.parent as? ViewGroup)?.removeView(v)
    updateAttached()
    v.removeOnAttachStateChangeListener(attachListener)
    viewLifecycleOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    viewLifecycleOwner = null
    view = null
  }

  internal fun destroy() {
    if (isDestroyed) return
    childRouters.toList().forEach { it.destroy() }
    childRouters.clear()
    destroyView()
    isDestroyed = true
    (activity as? LifecycleOwner)?.lifecycle?.removeObserver(activityObserver)
    if (isCreated) onDestroy()
    destroyScope.close()
    if (isCreated) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  }

  /** The saved state of this controller: its class, key and what onSaveInstanceState put. */
  internal fun saveState(): Bundle = Bundle().apply {
    putString(STATE_CLASS, this@Controller.javaClass.name)
    (routeKey as? Parcelable)?.let { putParcelable(STATE_KEY, it) }
    putBundle(STATE_OWN, Bundle().also { onSaveInstanceState(it) })
  }

  /** Lifecycle of the current view: CREATED with the view, RESUMED while attached, DESTROYED with it. */
  internal class ViewLifecycleOwner : LifecycleOwner {
    val registry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle = registry
  }

  internal companion object {
    private const val STATE_CLASS = "director:class"
    private const val STATE_KEY = "director:key"
    private const val STATE_OWN = "director:state"

    /** Makes the controller saved by [saveState] again (the class needs a no-argument constructor). */
    fun restore(state: Bundle, classLoader: ClassLoader): Pair<Controller, Bundle?> {
      state.classLoader = classLoader
      val controller = Class.forName(state.getString(STATE_CLASS)!!, true, classLoader)
        .getDeclaredConstructor().newInstance() as Controller
      controller.routeKey = state.getParcelable<Parcelable>(STATE_KEY)
      return controller to state.getBundle(STATE_OWN)?.also { it.classLoader = classLoader }
    }
  }
}
