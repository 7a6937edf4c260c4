/*
 * Creates a new ForegroundAppProvider with no arguments for ForegroundAppProvider__Factory;
 * nothing is taken from the scope.
 */
package com.rallazo.vivid.util;

import c.e.a.m;
import c.e.b.k;
import c.e.b.l;

import com.rallazo.c.ac;

final class ForegroundAppProvider__Factory$Creator extends l implements m {
  public static final ForegroundAppProvider__Factory$Creator INSTANCE = new ForegroundAppProvider__Factory$Creator();

  ForegroundAppProvider__Factory$Creator() {
    super(2);
  }

  public final ForegroundAppProvider create(com.rallazo.c.l receiver, ac it) {
    k.b(receiver, "receiver$0");
    k.b(it, "it");

    // The receiver is used only in the k.b call and never cast, since the constructor takes no
    // arguments.
    return new ForegroundAppProvider();
  }

  @Override
  public Object invoke(Object first, Object second) {
    return create((com.rallazo.c.l) first, (ac) second);
  }
}
