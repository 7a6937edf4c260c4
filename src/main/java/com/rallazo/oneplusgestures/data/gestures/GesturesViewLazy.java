/*
 * Resolves a GesturesView from a stored component on demand, as a one-argument Kotlin function
 * that GesturesManagerCreator passes to LazyKt.lazy. The stored default is used only when the
 * argument is null.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.inject.Component;
import com.rallazo.inject.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GesturesViewLazy extends Lambda implements Function1 {
  final Component scope;

  final Qualifier qualifier;

  final Function0 defaultValue;

  public GesturesViewLazy(Component scope, Qualifier qualifier, Function0 defaultValue) {
    super(1);
    this.scope = scope;
    this.qualifier = qualifier;
    this.defaultValue =  defaultValue;
  }

  public final Object resolveGesturesView(Function0 params) {
    // When GesturesManagerCreator builds this object, qualifier and defaultValue are both null, so
    // a null params sends null for each to get.
    return scope.get(t.a(GesturesView.class), qualifier, (params == null ? defaultValue : params));
  }

  @Override
  public Object invoke(Object params) {
    return resolveGesturesView((Function0) params);
  }
}
