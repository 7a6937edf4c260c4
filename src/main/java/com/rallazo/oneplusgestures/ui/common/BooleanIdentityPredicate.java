/*
 * Stateless singleton that returns its Boolean argument unchanged; HideNavBarModeDialog applies it
 * to the result of a mode check.
 */
package com.rallazo.oneplusgestures.ui.common;

final class BooleanIdentityPredicate<T> implements d.b.d.j {
   public static final BooleanIdentityPredicate INSTANCE = new BooleanIdentityPredicate<>();

   public final Boolean passThrough(Boolean it) {
      e.d.b.h.b(it, "it");
      return it;
   }

   @Override
   public boolean a(Object value) {
      // The cast means a non-Boolean argument throws ClassCastException.
      return passThrough((Boolean) value);
   }
}
