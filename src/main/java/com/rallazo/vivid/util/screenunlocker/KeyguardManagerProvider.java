/*
 * Same shape as the other two providers, but for KeyguardManager: the constructor only stores
 * scope, qualifier and params, and j_ passes the KeyguardManager class token with them to
 * scope.b().a on every call.
 */
package com.rallazo.vivid.util.screenunlocker;

import android.app.KeyguardManager;

import c.e.a.a_2;
import c.e.b.l;
import c.e.b.w;

import com.rallazo.c.ag;
import com.rallazo.c.s;

public final class KeyguardManagerProvider extends l implements a_2 {

  final s scope;
  final ag qualifier;
  final a_2 params;

  @Override
  public final Object j_() {
      return this.scope.b().a(w.a(KeyguardManager.class),this.qualifier, this.params);
  }

  public KeyguardManagerProvider(s scope, ag qualifier, a_2 params) {
      super(0);
      this.scope = scope;
      this.qualifier = qualifier;
      this.params = params;
  }

}
