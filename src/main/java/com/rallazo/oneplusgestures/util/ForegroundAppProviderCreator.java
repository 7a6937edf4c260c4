/*
 * Container definition that creates a new ForegroundAppProvider each time it runs. It needs
 * nothing from the container, so the receiver and the argument are only checked for null.
 */
package com.rallazo.oneplusgestures.util;

import com.rallazo.c.ac;
import com.rallazo.c.l;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ForegroundAppProviderCreator extends Lambda implements Function2 {
   public static final ForegroundAppProviderCreator instance = new ForegroundAppProviderCreator();

   ForegroundAppProviderCreator() {
      super(2);
   }

   public final ForegroundAppProvider createForegroundAppProvider(l receiver, ac it) {
      Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
      Intrinsics.checkParameterIsNotNull(it, "it");
      return new ForegroundAppProvider();
   }

   @Override
   public Object invoke(Object receiver, Object it) {
      // Casts the generic arguments and delegates; a receiver that is not an l, or an argument
      // that is not an ac, fails here.
      return createForegroundAppProvider((l)receiver, (ac)it);
   }
}
