/*
 * Constructs ActionExecutor from eleven collaborators, each fetched from the scope the caller
 * supplies. ActionExecutor__Factory passes INSTANCE to g.a, so this one builder is reused.
 */
package com.rallazo.vivid.util;

import android.content.Context;
import android.media.AudioManager;
import android.view.inputmethod.InputMethodManager;

import c.e.a.m;
import c.e.b.k;
import c.e.b.l;
import c.e.b.w;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.essentials.shell.Shell;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.Settings;
import com.rallazo.vivid.data.action.ActionStore;
import com.rallazo.vivid.util.permission.PermissionHelper;
import com.rallazo.vivid.util.screenunlocker.ScreenUnlocker;

final class ActionExecutor__Factory$Creator extends l implements m {
  public static final ActionExecutor__Factory$Creator INSTANCE = new ActionExecutor__Factory$Creator();

  ActionExecutor__Factory$Creator() {
    // The 2 passed to l matches the two arguments that invoke accepts.
    super(2);
  }

  public final ActionExecutor create(com.rallazo.c.l receiver, ac it) {
    k.b(receiver, "receiver$0");
    k.b(it, "it");
    s scope = (s) receiver;

    // Each argument is looked up by class token with scope.b().a and then cast, and the order must
    // match ActionExecutor's constructor parameters. ForegroundAppProvider and GlobalActions are
    // among them, and each is built by its own factory in this package.
    return new ActionExecutor((ActionStore)scope.b().a(w.a(ActionStore.class), (ag)null, (c.e.a.a_2)null), (AudioManager)scope.b().a(w.a(AudioManager.class), (ag)null, (c.e.a.a_2)null), (Context)scope.b().a(w.a(Context.class), (ag)null, (c.e.a.a_2)null), (ForegroundAppProvider)scope.b().a(w.a(ForegroundAppProvider.class), (ag)null, (c.e.a.a_2)null), (GlobalActions)scope.b().a(w.a(GlobalActions.class), (ag)null, (c.e.a.a_2)null), (InputMethodManager)scope.b().a(w.a(InputMethodManager.class), (ag)null, (c.e.a.a_2)null), (PermissionHelper)scope.b().a(w.a(PermissionHelper.class), (ag)null, (c.e.a.a_2)null), (Prefs)scope.b().a(w.a(Prefs.class), (ag)null, (c.e.a.a_2)null), (ScreenUnlocker)scope.b().a(w.a(ScreenUnlocker.class), (ag)null, (c.e.a.a_2)null), (Settings)scope.b().a(w.a(Settings.class), (ag)null, (c.e.a.a_2)null), (Shell)scope.b().a(w.a(Shell.class), (ag)null, (c.e.a.a_2)null));
  }

  @Override
  public Object invoke(Object first, Object second) {
    return create((com.rallazo.c.l) first, (ac) second);
  }
}
