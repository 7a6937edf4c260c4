/*
 * Builds a GesturesHintView for the binding in GesturesHintView__Factory, with invoke casting its
 * arguments and delegating to createGesturesHintView.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;

import c.e.b.k;
import c.e.b.t;

import com.rallazo.inject.ComponentHolder;
import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.Parameters;
import com.rallazo.oneplusgestures.data.Prefs;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class GesturesHintViewCreator extends Lambda implements Function2 {
  public static final GesturesHintViewCreator INSTANCE = new GesturesHintViewCreator();

  GesturesHintViewCreator() {
    super(2);
  }

  public final GesturesHintView createGesturesHintView(DefinitionContext receiver$0,
      Parameters it) {
    k.b(receiver$0, "receiver$0");
    k.b(it, "it");
    // The caller's parameters are used only in the call above. Both constructor arguments, a
    // Context and Prefs, come from the holder's component, with null passed for the extra get
    // arguments.
    ComponentHolder holder = (ComponentHolder) receiver$0;
    return new GesturesHintView((Context)holder.getComponent().get(t.a(android.content.Context.class),null,null), (Prefs)holder.getComponent().get(t.a(Prefs.class),null,null));
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    return createGesturesHintView((DefinitionContext) receiver, (Parameters) params);
  }
}
