/*
 * One-argument function that calls a(...) on the stored i with the GesturesView class, the stored
 * qualifier and a parameters provider. The invoke argument takes precedence; only when it is null
 * does the constructor's provider get used.
 */
package com.rallazo.vivid.gestures;

import com.rallazo.c.ag;
import com.rallazo.c.i;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ResolveGesturesView extends Lambda implements Function1 {
  final i scope;
  final ag qualifier;
  final Function0 parametersProvider;

  public ResolveGesturesView(i scope, ag qualifier, Function0 parametersProvider) {
    super(1);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parametersProvider = parametersProvider;
  }

  public final Object resolveGesturesView(Function0 parameters) {
    i scope = this.scope;
    ag qualifier = this.qualifier;
    // Example: built by the GesturesManager creator with a null provider, so invoke(null) passes
    // null through and invoke(p) passes p.
    Function0 parameterProvider = parameters == null ? this.parametersProvider : parameters;
    return scope.a(Reflection.getOrCreateKotlinClass(GesturesView.class), qualifier, parameterProvider);
  }

  @Override public Object invoke(Object p1) {
    return resolveGesturesView((Function0) p1);
  }
}
