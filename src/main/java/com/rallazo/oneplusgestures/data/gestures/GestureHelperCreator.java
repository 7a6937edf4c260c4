/*
 * Builds a GestureHelper for the binding declared in GestureHelper__Factory. invoke casts its two
 * arguments and calls createGestureHelper, which takes the GesturesView from the caller's
 * parameters and looks up the other seven constructor arguments in the holder's component.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;
import android.os.Vibrator;

import c.e.b.k;
import c.e.b.t;

import com.rallazo.inject.ComponentHolder;
import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.Parameters;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.data.Settings;
import com.rallazo.oneplusgestures.data.action.ActionExecutor;
import com.rallazo.oneplusgestures.data.action.ActionStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class GestureHelperCreator extends Lambda implements Function2 {
  public static final GestureHelperCreator INSTANCE = new GestureHelperCreator();

  GestureHelperCreator() {
    super(2);
  }

  public final GestureHelper createGestureHelper(DefinitionContext receiver$0,
      Parameters params) {
    k.b(receiver$0, "receiver$0");
    k.b(params, "params");
    // The receiver must be a ComponentHolder; any other DefinitionContext makes this cast throw
    // ClassCastException.
    ComponentHolder holder = (ComponentHolder) receiver$0;
    // Index 0 of params must hold a GesturesView supplied by whoever requests the binding, or the
    // cast throws. Every other dependency is fetched with null for both extra arguments of get.
    return new GestureHelper((GesturesView)params.get(0), (ActionExecutor)holder.getComponent().get(t.a(ActionExecutor.class),null,null), (ActionStore)holder.getComponent().get(t.a(ActionStore.class),null,null), (Context)holder.getComponent().get(t.a(android.content.Context.class),null,null), (GesturesStore)holder.getComponent().get(t.a(GesturesStore.class),null,null), (Prefs)holder.getComponent().get(t.a(Prefs.class),null,null), (Settings)holder.getComponent().get(t.a(Settings.class),null,null), (Vibrator)holder.getComponent().get(t.a(Vibrator.class),null,null));
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    return createGestureHelper((DefinitionContext) receiver, (Parameters) params);
  }
}
