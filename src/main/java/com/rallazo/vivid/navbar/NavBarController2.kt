/*
 * Hides the navigation bar while it is managed and should be hidden (the nav bar prefs that
 * NavBarManager writes), by pushing it off the display with a negative overscan through
 * OverscanHelper2, once NonSdkInterfacesHelper2 has allowed the hidden API. The overscan follows the
 * display rotation and the rotation mode, and the bar shows again while the screen is off or locked
 * if showNavBarScreenOff is set, or when it should not be hidden. Until the nav bar is managed for
 * the first time nothing is touched; when it stops being managed it is shown once.
 */
package com.rallazo.vivid.navbar

import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.Display
import android.view.Surface
import com.rallazo.essentials.app.AppService
import com.rallazo.essentials.hidenavbar.NavBar
import com.rallazo.essentials.hidenavbar.NavBarRotationMode
import com.rallazo.essentials.util.BroadcastFactory
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.kprefs.KPrefs
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.scopes.rx.disposeBy
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import timber.log.Timber

@Inject
@ApplicationScope
class NavBarController2(
  private val application: Application,
  private val broadcastFactory: BroadcastFactory,
  private val keyguardManager: KeyguardManager,
  private val nonSdkInterfacesHelper: NonSdkInterfacesHelper2,
  @NavBar private val navBarPrefs: KPrefs,
  private val overscanHelper: OverscanHelper2
) : AppService() {

  private val displayManager = application.getSystemService(DisplayManager::class.java)!!
  private val powerManager = application.getSystemService(PowerManager::class.java)!!

  override fun start() {
    navBarPrefs.manageNavBar.asObservable()
      .switchMap { managed ->
        if (!managed) {
          Observable.just(false to Rect())
        } else {
          Observables.combineLatest(
            navBarPrefs.navBarHidden.asObservable(),
            navBarPrefs.showNavBarScreenOff.asObservable(),
            navBarPrefs.rotationMode.asObservable(),
            observeScreenOn(),
            observeRotation()
          ) { hidden, showScreenOff, mode, screenOn, rotation ->
            true to if (hidden && (screenOn || !showScreenOff)) hiddenOverscan(mode, rotation) else Rect()
          }
        }
      }
      .distinctUntilChanged()
      .skipWhile { (managed, _) -> !managed }
      .subscribe { (_, overscan) -> setOverscan(overscan) }
      .disposeBy(scope)
  }

  private fun setOverscan(overscan: Rect) {
    try {
      nonSdkInterfacesHelper.allowNonSdkInterfaces()
      overscanHelper.setDisplayOverScan(overscan)
    } catch (t: Throwable) {
      // The hidden setOverscan is gone from Android 11 on, and the policy and overscan writes need
      // WRITE_SECURE_SETTINGS: the nav bar then just stays as it is.
      if (Timber.treeCount() > 0) Timber.d(t, "could not set overscan $overscan")
    }
  }

  // The overscan is given in the display's natural orientation, where the nav bar sits at the
  // bottom; only in MARSHMALLOW mode at 270 degrees does it stay on the right, the natural top.
  private fun hiddenOverscan(mode: NavBarRotationMode, rotation: Int): Rect {
    val landscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    val size = navBarSize(if (landscape) "navigation_bar_width" else "navigation_bar_height")
    return if (mode == NavBarRotationMode.MARSHMALLOW && rotation == Surface.ROTATION_270) {
      Rect(0, -size, 0, 0)
    } else {
      Rect(0, 0, 0, -size)
    }
  }

  private fun navBarSize(name: String): Int {
    val resources = application.resources
    val id = resources.getIdentifier(name, "dimen", "android")
    return if (id != 0) resources.getDimensionPixelSize(id) else 0
  }

  // On (interactive) and not locked.
  private fun observeScreenOn(): Observable<Boolean> = broadcastFactory.create(
    Intent.ACTION_SCREEN_OFF,
    Intent.ACTION_SCREEN_ON,
    Intent.ACTION_USER_PRESENT
  )
    .map { isScreenOn() }
    .startWith(isScreenOn())

  private fun isScreenOn() = powerManager.isInteractive && !keyguardManager.isKeyguardLocked

  private fun observeRotation(): Observable<Int> = Observable.create<Int> { emitter ->
    val listener = object : DisplayManager.DisplayListener {
      override fun onDisplayAdded(displayId: Int) {
      }

      override fun onDisplayRemoved(displayId: Int) {
      }

      override fun onDisplayChanged(displayId: Int) {
        if (displayId == Display.DEFAULT_DISPLAY) emitter.onNext(currentRotation())
      }
    }
    displayManager.registerDisplayListener(listener, Handler(Looper.getMainLooper()))
    emitter.setCancellable { displayManager.unregisterDisplayListener(listener) }
    emitter.onNext(currentRotation())
  }.distinctUntilChanged()

  private fun currentRotation() = displayManager.getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: Surface.ROTATION_0
}
