/*
 * Resolves a GestureEffect from a stored component on demand, as a one-argument Kotlin function
 * that GesturesManagerCreator passes to LazyKt.lazy. invoke forwards to resolveGestureEffect,
 * which uses the stored default only when its argument is null.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.inject.Component;
import com.rallazo.inject.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GestureEffectLazy extends Lambda implements Function1 {
  final Component scope;

  final Qualifier qualifier;

  final Function0 defaultValue;

  public GestureEffectLazy(Component scope, Qualifier qualifier, Function0 defaultValue) {
    // The arity of 1 matches the single argument that invoke accepts.
    super(1);
    this.scope = scope;
    this.qualifier = qualifier;
    this.defaultValue =  defaultValue;
  }

  public final Object resolveGestureEffect(Function0 params) {
    return scope.get(t.a(GestureEffect.class), qualifier, (params == null ? defaultValue : params));
  }

  @Override
  public Object invoke(Object params) {
    return resolveGestureEffect((Function0) params);
  }
}
