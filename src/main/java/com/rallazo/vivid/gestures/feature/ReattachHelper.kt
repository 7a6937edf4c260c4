/*
 * Watches everything that can change where or how the gesture edges should be attached, and calls
 * a reattach callback once those changes settle. onReattach merges several event sources into one
 * stream of reason strings: per-edge gesture settings, trigger height, effect, landscape
 * orientation, configuration changes and display rotation. It debounces that stream and delivers
 * it on the main scheduler, and the caller's scope owns the subscription. configChanges and
 * rotationChanges wrap Android callbacks as observables that unregister when disposed.
 * rotationChangesWhileScreenOn keeps the orientation sensor listener alive only while the screen
 * is on.
 */
package com.rallazo.vivid.gestures.feature

import android.app.Application
import android.hardware.SensorManager
import android.view.OrientationEventListener
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.essentials.util.ext.observable
import com.rallazo.injekt.Inject
import com.rallazo.kommon.core.app.doOnConfigurationChanged
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.scopes.Scope
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.gestures.data.GesturesStore
import com.rallazo.vivid.util.DisplayInfo
import com.rallazo.vivid.util.ScreenState
import com.rallazo.vivid.util.ScreenStateProvider
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber

@Inject
class ReattachHelper(
    private val application: Application,
    internal val displayInfo: DisplayInfo,
    private val gesturesStore: GesturesStore,
    private val prefs: Prefs,
    private val screenStateProvider: ScreenStateProvider,
    private val schedulers: AppSchedulers
) {

    /**
     * attachedRotation is the rotation the caller attached with, and any rotation equal to it is
     * filtered out. For example, if the helper is attached at 0 and the device turns to 2 while
     * the screen is off, turning the screen on emits 2, which passes the filter and reattaches.
     */
    fun onReattach(
        scope: Scope,
        attachedRotation: Int,
        reattach: () -> Unit
    ) {
        // skip(1) drops each setting stream's first emission, so subscribing does not trigger a
        // reattach by itself.
        Observable.merge(
            GestureEdge.values()
                .map { edge ->
                    gesturesStore.observe(edge).skip(1)
                        .map { "edge change $edge" }
                } +
                    prefs.triggerHeight.asObservable().skip(1)
                        .map { "trigger change $it" } +
                    prefs.showEffect.asObservable().skip(1)
                        .map { "effect change $it" } +
                    (if (displayInfo.isLandscape) {
                        prefs.landscapeOrientation.asObservable().skip(1)
                            .map { "landscape orientation change" }
                    } else {
                        Observable.empty<String>()
                    }) +
                    configChanges().map { "config change" } +
                    rotationChangesWhileScreenOn()
                        .filter { it != attachedRotation }
                        .map { "rotation changed" })
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.main)
            .subscribe {
                Timber.d("reattach -> $it")
                reattach()
            }
            .disposeBy(scope)
    }

    /**
     * Emits Unit for each configuration change reported to the application's component callbacks,
     * and unregisters those callbacks when disposed.
     */
    private fun configChanges(): Observable<Unit> = observable { emitter ->
        val callbacks = application.doOnConfigurationChanged {
            emitter.onNext(Unit)
        }
        emitter.setCancellable {
            application.unregisterComponentCallbacks(
                callbacks
            )
        }
    }

    private fun rotationChangesWhileScreenOn(): Observable<Int> =
        screenStateProvider.observeScreenState()
            .switchMap {
                if (it == ScreenState.ON) {
                    rotationChanges()
                        .doOnSubscribe { Timber.d("sub for rotation") }
                        .doOnDispose { Timber.d("dispose rotation") }
                } else {
                    Timber.d("do not observe rotation while screen is off")
                    Observable.empty<Int>()
                }
            }

    /**
     * The sensor angle passed to onOrientationChanged is ignored. Each sensor tick instead rereads
     * displayInfo.screenRotation and emits it only when it differs from the last emitted value.
     */
    private fun rotationChanges(): Observable<Int> = observable { emitter ->
        var currentRotation = displayInfo.screenRotation
        val orientationEventListener = object : OrientationEventListener(
            application,
            SensorManager.SENSOR_DELAY_NORMAL
        ) {
            override fun onOrientationChanged(orientation: Int) {
                val screenRotation = displayInfo.screenRotation
                if (screenRotation != currentRotation) {
                    emitter.onNext(screenRotation)
                    currentRotation = screenRotation
                }
            }
        }

        // The cancel action is registered before enable, so disposal always disables the listener.
        emitter.setCancellable { orientationEventListener.disable() }
        orientationEventListener.enable()
        // The current rotation is emitted right away, so a fresh subscription (such as after
        // screen on) is compared against attachedRotation at once.
        emitter.onNext(currentRotation)
    }

}
