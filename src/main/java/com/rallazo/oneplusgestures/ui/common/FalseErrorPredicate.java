/*
 * Stateless singleton that maps any Throwable to false; HideNavBarModeDialog applies it to the
 * result of a mode check.
 */
package com.rallazo.oneplusgestures.ui.common;

final class FalseErrorPredicate<T, R> implements d.b.d.g_2 {
   public static final FalseErrorPredicate INSTANCE = new FalseErrorPredicate<>();

   @Override
   public Object a(Object value) {
      return suppressError((Throwable) value);
   }

   public final boolean suppressError(Throwable it) {
      e.d.b.h.b(it, "it");
      return false;
   }
}
