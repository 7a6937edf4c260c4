/*
 * A predicate that answers with the Boolean it receives, so only true values pass it; it keeps no
 * state and is shared through instance.
 */
package com.rallazo.vivid.util.screenunlocker;

import b.b.d.j;

import c.e.b.k;

final class TruthyFilter<T> implements j {

  public static final TruthyFilter instance = new TruthyFilter();

  public final Boolean identity(Boolean it) {
      k.b(it, "it");
      return it;
  }

  @Override
  public boolean a(Object value) {
      return identity((Boolean) value);
  }

}
