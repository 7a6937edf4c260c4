/*
 * Builds a NavBarManager from a Prefs and a NavBarPrefs resolved through the receiver's b()
 * lookup. Each lookup is by Kotlin class, with no qualifier and no parameters. The shared instance
 * is the definition that NavBarManager__Factory registers.
 */
package com.rallazo.oneplusgestures.util;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.l;
import com.rallazo.c.s;
import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.oneplusgestures.data.Prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class NavBarManagerCreator extends Lambda implements Function2 {
   public static final NavBarManagerCreator instance = new NavBarManagerCreator();

   NavBarManagerCreator() {
      super(2);
   }

   public final NavBarManager createNavBarManager(l receiver, ac it) {
      Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The cast assumes every receiver is an s; any other l fails before either lookup runs.
      s context = (s)receiver;
      ag qualifier = null;
      Function0 parameters = null;
      // Prefs is resolved before NavBarPrefs. If the first lookup fails, the second is never
      // attempted.
      Object prefs = context.b().a(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, parameters);
      Object navBarPrefs = context.b().a(Reflection.getOrCreateKotlinClass(NavBarPrefs.class), qualifier, parameters);
      return new NavBarManager((Prefs)prefs, (NavBarPrefs)navBarPrefs);
   }

   @Override
   public Object invoke(Object receiver, Object it) {
      // Casts the generic arguments and delegates to the typed method above.
      return createNavBarManager((l)receiver, (ac)it);
   }
}
