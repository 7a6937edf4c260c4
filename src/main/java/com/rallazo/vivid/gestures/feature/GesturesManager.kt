/*
 * Shows or removes the edge gesture overlay windows (and an optional shared effect view) of the
 * accessibility service, based on a gestures state stream. When the service connects, state
 * changes are debounced, moved to the main thread and turned into attach or detach calls; the
 * `attached` flag keeps those calls from running twice. attach adds one view per enabled edge and
 * then the effect, and rolls everything back through detach if any add fails. A reattach hook,
 * registered in attachedScope for each attach, rebuilds the views with fresh layout; detach clears
 * that scope together with the views.
 */
package com.rallazo.vivid.gestures.feature

import android.view.Surface
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.injekt.Inject
import com.rallazo.injekt.Provider
import com.rallazo.injekt.android.ServiceScope
import com.rallazo.injekt.parametersOf
import com.rallazo.scopes.MutableScope
import com.rallazo.scopes.ReusableScope
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.accessibility.AccessibilityComponent
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.gestures.data.GesturesStore
import com.rallazo.vivid.gestures.data.LandscapeOrientation
import com.rallazo.vivid.util.DisplayInfo
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Inject
@ServiceScope
class GesturesManager(
    private val displayInfo: DisplayInfo,
    private val gesturesViewProvider: Provider<GesturesView>,
    private val effectProvider: Provider<GestureEffect>,
    private val stateHandler: GesturesStateHandler,
    private val gesturesStore: GesturesStore,
    private val layoutParamsFactory: LayoutParamsFactory,
    private val prefs: Prefs,
    private val reattachHelper: ReattachHelper,
    private val schedulers: AppSchedulers
) : AccessibilityComponent() {

    /**
     * Looked up on every access through the connected service, so it needs `service` to be set
     * whenever views are added or removed.
     */
    private val windowManager: WindowManager
        get() = ContextCompat.getSystemService(service!!, WindowManager::class.java)!!

    /**
     * Holds only the edge views whose addView succeeded, so detach removes exactly what was added.
     */
    private val controllers = mutableListOf<GesturesView>()
    private var effect: GestureEffect? = null

    /**
     * Kept by attach and detach so that repeated calls in the same direction do nothing.
     */
    private var attached = false

    /**
     * Cleared on every detach, so it lives for a single attach; `scope` is closed only on
     * disconnect.
     */
    private val attachedScope = ReusableScope()
    private val scope = MutableScope()

    override fun onServiceConnected(service: VividAccessibilityService) {
        super.onServiceConnected(service)
        // With the one-second debounce, only the last state after a second without changes is
        // applied. HIDDEN is saved to prefs and also detaches, because only ENABLED attaches.
        stateHandler.observeGesturesState()
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(schedulers.main)
            .subscribe({
                Timber.d("update gestures state $it")
                prefs.gesturesHidden.set(it == GesturesState.HIDDEN)
                updateState(it == GesturesState.ENABLED)
            }, {
                // rethrow on the main thread so errors are not swallowed
                schedulers.main.scheduleDirect { throw it }
            })
            .disposeBy(scope)
    }

    override fun onServiceDisconnected() {
        // The state subscription is disposed before detaching, so a pending update cannot attach
        // views again after the service is gone; the service is cleared last, as detach needs it.
        scope.close()
        updateState(false)
        super.onServiceDisconnected()
    }

    /**
     * Acts only on a real change; enabling while already attached does nothing.
     */
    private fun updateState(enabled: Boolean) {
        if (enabled && !attached) attach()
        else if (!enabled && attached) detach()
    }

    private fun attach() {
        if (attached) return
        attached = true
        Timber.d("attach")

        val screenRotation = displayInfo.screenRotation

        // rotation used to lay out the edges while in landscape
        val landscapeRotation = if (!displayInfo.isLandscape) Surface.ROTATION_0 else when (prefs.landscapeOrientation.get()) {
            // In portrait the value is always 0, whatever the pref says; for example, in landscape
            // with NAV_BAR and ROTATION_270 it becomes 3.
            LandscapeOrientation.BOTTOM -> Surface.ROTATION_0
            LandscapeOrientation.LEFT -> Surface.ROTATION_270
            LandscapeOrientation.RIGHT -> Surface.ROTATION_90
            LandscapeOrientation.NAV_BAR -> when (screenRotation) {
                Surface.ROTATION_90 -> Surface.ROTATION_90
                Surface.ROTATION_270 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }
        }

        // One effect instance is created per attach and passed to every edge view.
        if (prefs.showEffect.get()) {
            this.effect = effectProvider()
        }

        // Edges are taken in GestureEdge.values() order, and disabled configs get no view.
        GestureEdge.values()
            .map { gesturesStore.get(it) }
            .filter { it.isEnabled }
            .forEach { config ->

                val controller = gesturesViewProvider {
                    parametersOf(config.edge, landscapeRotation, effect)
                }

                try {
                    windowManager.addView(
                        controller,
                        layoutParamsFactory.createEdgeParams(
                            config.edge,
                            config.triggerHeight,
                            landscapeRotation
                        )
                    )
                } catch (e: Throwable) {
                    // Rolls back every view added so far and resets `attached`, so a failed attach
                    // leaves nothing on screen.
                    detach()
                    return
                }
                controllers += controller
            }

        val effect = this.effect
        if (effect != null) {
            try {
                // The effect window is added only after all edge views succeeded.
                windowManager.addView(effect, layoutParamsFactory.createEffectParams())
            } catch (e: Throwable) {
                detach()
                return
            }
        }

        // The callback is tied to attachedScope, so detach at the next state change ends it.
        reattachHelper.onReattach(attachedScope, screenRotation) { reattach() }
    }

    private fun detach() {
        if (!attached) return
        attached = false
        Timber.d("detach")
        // Ends the reattach registration from the last attach before the views are torn down.
        attachedScope.clear()
        controllers.forEach {
            try {
                // Each removal failure is only logged, so the other views still get removed.
                windowManager.removeViewImmediate(it)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        controllers.clear()
        try {
            val effect = this.effect
            if (effect != null) {
                windowManager.removeViewImmediate(effect)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Reset so that the next attach reads the showEffect pref again.
        effect = null
    }

    /**
     * Rebuilds the views with current rotation and prefs. If nothing was attached, detach is a
     * no-op and nothing is re-added.
     */
    private fun reattach() {
        val wasAttached = attached
        Timber.d("reattach was attached $wasAttached")
        detach()
        if (wasAttached) attach()
    }

}
