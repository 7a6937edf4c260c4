/*
 * Tests a Boolean by returning it unchanged, so only true passes. A null value throws
 * NullPointerException when unboxed.
 */
package com.rallazo.oneplusgestures.ui.securesettings;

import d.b.d.j;

final class TruthyFilter<T> implements j {
   @Override
   public boolean a(Object value) {
      return ((Boolean)this.passThrough((Boolean)value)).booleanValue();
   }

   public final Boolean passThrough(Boolean it) {
      return it;
   }

   public static final TruthyFilter INSTANCE = new TruthyFilter();
}
