/*
 * Combines the master switch and the situations that hide the gesture overlays into one state
 * stream. Stages run in order of precedence: master switch (DISABLED), lock screen, blacklisted
 * current app, keyboard, secure screens (each HIDDEN). A stage is only observed while every earlier
 * stage says ENABLED; otherwise the earlier state is passed through. Each situation stage is only
 * watched while its pref is on, and reports ENABLED otherwise.
 */
package com.rallazo.vivid.gestures.feature

import com.rallazo.injekt.Inject
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.vivid.blacklist.UserBlacklist
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.util.CurrentAppProvider
import com.rallazo.vivid.util.KeyboardVisibilityDetector
import com.rallazo.vivid.util.ScreenState
import com.rallazo.vivid.util.ScreenStateProvider
import com.rallazo.vivid.util.SecureScreenDetector
import io.reactivex.Observable
import timber.log.Timber

// package name parts of screens on which the overlays hide (if disableOnSecureScreens)
private val SECURE_SCREENS = listOf("packageinstaller")

@Inject
class GesturesStateHandler(
    private val currentAppProvider: CurrentAppProvider,
    private val keyboardVisibilityDetector: KeyboardVisibilityDetector,
    private val prefs: Prefs,
    private val screenStateProvider: ScreenStateProvider,
    private val secureScreenDetector: SecureScreenDetector,
    private val userBlacklist: UserBlacklist
) {

    fun observeGesturesState(): Observable<GesturesState> = gesturesStateObservable()
        .switchIfEnabled(::onLockScreenObservable)
        .switchIfEnabled(::userBlacklistObservable)
        .switchIfEnabled(::onKeyboardObservable)
        .switchIfEnabled(::onSecureScreenObservable)
        .distinctUntilChanged()
        .doOnNext { log("gestures state changed: $it") }

    // Switches to the other source while the state is ENABLED, otherwise passes the state through.
    // switchMap drops the inner subscription whenever upstream emits again.
    private fun Observable<GesturesState>.switchIfEnabled(
        other: () -> Observable<GesturesState>
    ): Observable<GesturesState> = switchMap {
        if (it == GesturesState.ENABLED) other() else Observable.just(it)
    }

    private fun gesturesStateObservable() = prefs.gesturesEnabled.asObservable()
        .map { if (it) GesturesState.ENABLED else GesturesState.DISABLED }

    // Every screen state other than ON hides.
    private fun onLockScreenObservable() = whilePref(prefs.disableOnLockScreen.asObservable()) {
        screenStateProvider.observeScreenState()
            .map { hiddenIf(it != ScreenState.ON, "on lock screen") }
    }

    // The current app is only checked while the screen is ON; otherwise this stage says ENABLED and
    // leaves hiding to the lock screen stage. Exact package names are matched.
    private fun userBlacklistObservable() = screenStateProvider.observeScreenState()
        .switchMap { screenState ->
            if (screenState != ScreenState.ON) Observable.just(GesturesState.ENABLED)
            else currentAppProvider.currentApp.switchMap { currentApp ->
                userBlacklist.getBlacklist()
                    .map { hiddenIf(currentApp in it, "user blacklist") }
            }
        }

    private fun onKeyboardObservable() = whilePref(prefs.disableOnKeyboard.asObservable()) {
        keyboardVisibilityDetector.visibilityChanges
            .map { hiddenIf(it, "keyboard") }
    }

    private fun onSecureScreenObservable() = whilePref(prefs.disableOnSecureScreens.asObservable()) {
        secureScreenDetector.observeSecureScreen(SECURE_SCREENS)
            .map { hiddenIf(it, "secure screen") }
    }

    // With the pref off this emits a single ENABLED and does not watch the source.
    private fun whilePref(
        pref: Observable<Boolean>,
        source: () -> Observable<GesturesState>
    ): Observable<GesturesState> = pref.switchMap {
        if (it) source() else Observable.just(GesturesState.ENABLED)
    }

    private fun hiddenIf(hidden: Boolean, reason: String): GesturesState =
        if (hidden) {
            log("hide: $reason")
            GesturesState.HIDDEN
        } else {
            GesturesState.ENABLED
        }

    private fun log(message: String) {
        if (Timber.treeCount() > 0) Timber.d(message)
    }
}
