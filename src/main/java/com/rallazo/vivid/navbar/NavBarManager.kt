/*
 * Mirrors this app's prefs into the nav bar prefs (the KPrefs bound under NavBar) that
 * NavBarController2 acts on, for as long as the app service scope lives: hideNavBar says whether the
 * nav bar is managed at all, gesturesEnabled && !gesturesHidden whether it is hidden,
 * navBarRotationMode how it follows rotation, and disableOnLockScreen whether it shows again while
 * the screen is off or locked.
 */
package com.rallazo.vivid.navbar

import com.rallazo.essentials.app.AppService
import com.rallazo.essentials.hidenavbar.NavBar
import com.rallazo.essentials.hidenavbar.NavBarRotationMode
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.kprefs.KPrefs
import com.rallazo.kprefs.boolean
import com.rallazo.kprefs.common.enumString
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.Prefs
import io.reactivex.rxkotlin.Observables

// the nav bar prefs, written here and read by NavBarController2
internal val KPrefs.manageNavBar get() = boolean("manage_nav_bar")
internal val KPrefs.navBarHidden get() = boolean("nav_bar_hidden")
internal val KPrefs.rotationMode get() = enumString("rotation_mode", NavBarRotationMode.NOUGAT)
internal val KPrefs.showNavBarScreenOff get() = boolean("show_nav_bar_screen_off", true)

@Inject
@ApplicationScope
class NavBarManager(
    private val prefs: Prefs,
    @NavBar private val navBarPrefs: KPrefs
) : AppService() {

    override fun start() {
        prefs.hideNavBar.asObservable()
            .subscribe { navBarPrefs.manageNavBar.set(it) }
            .disposeBy(scope)

        // combineLatest emits once both prefs have emitted, then on every change of either:
        // hidden only while gestures are enabled and not hidden
        Observables.combineLatest(
            prefs.gesturesEnabled.asObservable(),
            prefs.gesturesHidden.asObservable()
        )
            .map { (enabled, hidden) -> enabled && !hidden }
            .subscribe { navBarPrefs.navBarHidden.set(it) }
            .disposeBy(scope)

        prefs.navBarRotationMode.asObservable()
            .subscribe { navBarPrefs.rotationMode.set(it) }
            .disposeBy(scope)

        prefs.disableOnLockScreen.asObservable()
            .subscribe { navBarPrefs.showNavBarScreenOff.set(it) }
            .disposeBy(scope)
    }
}
