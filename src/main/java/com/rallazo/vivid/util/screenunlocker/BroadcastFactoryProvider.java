/*
 * Holds a scope, qualifier and params from its constructor. Each time j_ is called, it returns
 * whatever scope.b().a yields for the BroadcastFactory class token and the two stored values;
 * nothing is computed at construction.
 */
package com.rallazo.vivid.util.screenunlocker;

import c.e.a.a_2;
import c.e.b.l;
import c.e.b.w;

import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.essentials.util.BroadcastFactory;

public final class BroadcastFactoryProvider extends l implements a_2 {

  final s scope;
  final ag qualifier;
  final a_2 params;

  @Override
  public final Object j_() {
      return this.scope.b().a(w.a(BroadcastFactory.class),this.qualifier, this.params);
  }

  public BroadcastFactoryProvider(s scope, ag qualifier, a_2 params) {
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.params = params;
  }

}
