/*
 * Definition that builds a KeyboardVisibilityDetector around an InputMethodManager resolved from
 * the container. The lookup is by Kotlin class, with no qualifier or parameters. The shared
 * instance is the definition that KeyboardVisibilityDetector__Factory registers.
 */
package com.rallazo.oneplusgestures.util;

import android.view.inputmethod.InputMethodManager;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.l;
import com.rallazo.c.s;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class KeyboardVisibilityDetectorCreator extends Lambda implements Function2 {
   public static final KeyboardVisibilityDetectorCreator instance = new KeyboardVisibilityDetectorCreator();

   KeyboardVisibilityDetectorCreator() {
      super(2);
   }

   public final KeyboardVisibilityDetector createKeyboardVisibilityDetector(l receiver, ac it) {
      Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The cast assumes every receiver is an s; any other l fails before the lookup runs.
      s context = (s)receiver;
      ag qualifier = null;
      Function0 parameters = null;
      Object manager = context.b().a(Reflection.getOrCreateKotlinClass(InputMethodManager.class), qualifier, parameters);
      return new KeyboardVisibilityDetector((InputMethodManager)manager);
   }

   @Override
   public Object invoke(Object receiver, Object it) {
      // Casts the generic arguments and delegates to the typed method above.
      return createKeyboardVisibilityDetector((l)receiver, (ac)it);
   }
}
