package com.rallazo.vivid.util;

import android.annotation.SuppressLint;

import com.rallazo.essentials.app.AppService;
import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.prefs.rx.RxPrefs;
import com.rallazo.scopes.rx.ScopedDisposables;
import com.rallazo.vivid.data.Prefs;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.Observables;

/**
 * Mirrors this app's prefs into the shared nav bar prefs for as long as the service scope lives.
 */
public final class NavBarManager extends AppService {

    private final Prefs prefs;
    private final NavBarPrefs navBarPrefs;

    public NavBarManager(Prefs prefs, NavBarPrefs navBarPrefs) {
        this.prefs = prefs;
        this.navBarPrefs = navBarPrefs;
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindSettings() {
        // Each subscription is disposed with the service scope, so no pref keeps being written
        // after it ends.
        Disposable hideNavBarDisposable =
                RxPrefs.observable(prefs.getHideNavBar())
                        .subscribe(new ManageNavBarSetter(navBarPrefs.getManageNavBar())::invoke);
        ScopedDisposables.disposeBy(hideNavBarDisposable, getScope());

        // combineLatest emits only after both prefs have emitted once, then on every change of
        // either.
        Disposable navBarHiddenDisposable =
                Observables.INSTANCE.combineLatest(
                        RxPrefs.observable(prefs.getGesturesEnabled()),
                        RxPrefs.observable(prefs.getGesturesPaused()))
                .map(NavBarHiddenFilter.INSTANCE)
                .subscribe(new NavBarHiddenSetter(navBarPrefs.getNavBarHidden())::invoke);
    ScopedDisposables.disposeBy(navBarHiddenDisposable, getScope());

    Disposable rotationModeDisposable=RxPrefs.observable(prefs.getNavBarRotationMode())
            .subscribe(new RotationModeSetter(navBarPrefs.getRotationMode())::invoke);
    ScopedDisposables.disposeBy(rotationModeDisposable, getScope());

    Disposable screenOffDisposable=RxPrefs.observable(prefs.getDisableOnLockScreen())
            .subscribe(new ScreenOffSetter(navBarPrefs.getShowNavBarScreenOff())::invoke);
    ScopedDisposables.disposeBy(screenOffDisposable, getScope());

}
}
