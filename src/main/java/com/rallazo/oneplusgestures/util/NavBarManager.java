/*
 * Keeps NavBarPrefs in line with the app's Prefs once b runs. navBarHidden is set true only while
 * gestures are enabled but not hidden, and manageNavBar follows hideNavBar. Both subscriptions are
 * added to the disposable container returned by a(), which is inherited from d_2.
 */
package com.rallazo.oneplusgestures.util;

import android.annotation.SuppressLint;

import com.rallazo.essentials.app.d_2;
import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.oneplusgestures.data.Prefs;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.Observables;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavBarManager extends d_2 {
   private final Prefs prefs;
   private final NavBarPrefs navBarPrefs;

   public NavBarManager(Prefs prefs, NavBarPrefs navBarPrefs) {
      super();
      Intrinsics.checkParameterIsNotNull(prefs, "prefs");
      Intrinsics.checkParameterIsNotNull(navBarPrefs, "navBarPrefs");
      this.prefs = prefs;
      this.navBarPrefs = navBarPrefs;
   }

   // Keeps the nav bar preferences in step with the app's own preferences
   @Override
   @SuppressLint({"CheckResult"})
   public void b() {
      // combineLatest emits only after both preferences have emitted, then again on each change to
      // either. For example, enabled true with hidden false maps to true, and hidden true maps to
      // false.
      Disposable hideNavBarDisposable = Observables.INSTANCE.combineLatest(com.rallazo.d.b.a_2.a(this.prefs.getGesturesEnabled()), com.rallazo.d.b.a_2.a(this.prefs.getGesturesHidden())).map((Function)HideNavBarFilter.instance).subscribe((Consumer)(new FunctionConsumer((Function1)(new NavBarHiddenSetter(this.navBarPrefs.c())))));
      Intrinsics.checkExpressionValueIsNotNull(hideNavBarDisposable, "Observables.combineLates…rPrefs.navBarHidden::set)");
      // Adding the subscription to a() ties its lifetime to that container, rather than leaving it
      // to run unowned.
      com.rallazo.h.e.a_2.a(hideNavBarDisposable, this.a());
      // The variable is reused for the second subscription; the first one is already held by a().
      hideNavBarDisposable = com.rallazo.d.b.a_2.a(this.prefs.getHideNavBar()).subscribe((Consumer)(new FunctionConsumer((Function1)(new ManageNavBarSetter(this.navBarPrefs.a())))));
      Intrinsics.checkExpressionValueIsNotNull(hideNavBarDisposable, "prefs.hideNavBar.observa…rPrefs.manageNavBar::set)");
      com.rallazo.h.e.a_2.a(hideNavBarDisposable, this.a());
   }
}
