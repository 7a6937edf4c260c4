/*
 * Builds the GesturesManager for the binding in GesturesManager__Factory. invoke casts its
 * arguments and calls createGesturesManager, which pulls eleven dependencies straight from the
 * holder's component. It passes two more, the GesturesView and the GestureEffect, as lazies that
 * wrap GesturesViewLazy and GestureEffectLazy, both bound to that same component.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.app.Application;
import android.app.KeyguardManager;
import android.view.WindowManager;

import c.e.b.k;
import c.e.b.t;

import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.inject.ComponentHolder;
import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.LazyKt;
import com.rallazo.inject.Parameters;
import com.rallazo.oneplusgestures.data.AppBlacklist;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.util.ForegroundAppProvider;
import com.rallazo.oneplusgestures.util.KeyboardVisibilityDetector;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class GesturesManagerCreator extends Lambda implements Function2 {
  public static final GesturesManagerCreator INSTANCE = new GesturesManagerCreator();

  GesturesManagerCreator() {
    super(2);
  }

  public final GesturesManager createGesturesManager(
      DefinitionContext receiver$0, Parameters it) {
    k.b(receiver$0, "receiver$0");
    k.b(it, "it");
    // The caller's parameters are used only in the call above; nothing is read from them.
    ComponentHolder holder = (ComponentHolder) receiver$0;
    // The view and effect are not resolved during this call. Each lazy holds a lambda that calls
    // the component's get only when invoked, with a null qualifier and a null default, so a null
    // argument reaches get as null.
    return new GesturesManager((AppBlacklist)holder.getComponent().get(t.a(AppBlacklist.class),null,null), (Application)holder.getComponent().get(t.a(Application.class),null,null), (BroadcastFactory)holder.getComponent().get(t.a(BroadcastFactory.class),null,null), LazyKt.lazy(new GesturesViewLazy(holder.getComponent(),null,null)), LazyKt.lazy(new GestureEffectLazy(holder.getComponent(),null,null)), (ForegroundAppProvider)holder.getComponent().get(t.a(ForegroundAppProvider.class),null,null), (GesturesStore)holder.getComponent().get(t.a(GesturesStore.class),null,null), (KeyboardVisibilityDetector)holder.getComponent().get(t.a(KeyboardVisibilityDetector.class),null,null), (KeyguardManager)holder.getComponent().get(t.a(KeyguardManager.class),null,null), (LayoutParamsHelper)holder.getComponent().get(t.a(LayoutParamsHelper.class),null,null), (Prefs)holder.getComponent().get(t.a(Prefs.class),null,null), (GesturesService)holder.getComponent().get(t.a(GesturesService.class),null,null), (WindowManager)holder.getComponent().get(t.a(WindowManager.class),null,null));
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    return createGesturesManager((DefinitionContext) receiver, (Parameters) params);
  }
}
