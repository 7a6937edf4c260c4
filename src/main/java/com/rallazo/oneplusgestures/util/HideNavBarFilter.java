/*
 * Maps the pair NavBarManager builds from gestures enabled and gestures hidden to true only when
 * the first is true and the second is false.
 */
package com.rallazo.oneplusgestures.util;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class HideNavBarFilter<T, R> implements Function<T, R> {
   public static final HideNavBarFilter instance = new HideNavBarFilter<>();

   @Override
   public Object apply(Object o) {
      // Unboxing means a pair that holds a null or a non-Boolean value throws.
      return shouldHideNavBar((Pair)o);
   }

   public final boolean shouldHideNavBar(Pair it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return ((Boolean)it.getFirst()).booleanValue() && !((Boolean)it.getSecond()).booleanValue();
   }
}
