/*
 * Zero-argument function whose invoke calls b() on the stored scope and then a(...) with the
 * ForegroundAppProvider class, the stored qualifier and provider. b() is reached only at invoke
 * time, and GesturesService defers even that behind a Lazy until the first event or getter read.
 */
package com.rallazo.vivid.gestures;

import com.rallazo.c.ag;
import com.rallazo.c.i;
import com.rallazo.c.s;
import com.rallazo.vivid.util.ForegroundAppProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ResolveForegroundAppProvider extends Lambda implements Function0 {
  final s scope;
  final ag qualifier;
  final Function0 parametersProvider;

  public ResolveForegroundAppProvider(s scope, ag qualifier, Function0 parametersProvider) {
    super(0);
    this.scope = scope;
    this.qualifier = qualifier;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public final Object invoke() {
    i scope = this.scope.b();
    ag qualifier = this.qualifier;
    Function0 parameterProvider = this.parametersProvider;
    return scope.a(Reflection.getOrCreateKotlinClass(ForegroundAppProvider.class), qualifier, parameterProvider);
  }
}
