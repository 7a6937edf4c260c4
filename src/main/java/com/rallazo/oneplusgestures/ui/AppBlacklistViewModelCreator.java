/*
 * Builds an AppBlacklistViewModel for the container by resolving an AppBlacklist and an AppStore
 * through the receiver's b() lookup. Each lookup is by Kotlin class, with no qualifier and no
 * parameters. The shared instance is the two-argument definition that
 * AppBlacklistViewModel__Factory registers.
 */
package com.rallazo.oneplusgestures.ui;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.l;
import com.rallazo.c.s;
import com.rallazo.essentials.apps.AppStore;
import com.rallazo.oneplusgestures.data.AppBlacklist;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class AppBlacklistViewModelCreator extends Lambda implements Function2 {
   public static final AppBlacklistViewModelCreator instance = new AppBlacklistViewModelCreator();

   AppBlacklistViewModelCreator() {
      super(2);
   }

   public final AppBlacklistViewModel createViewModel(l receiver, ac it) {
      Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The cast assumes every receiver handed in is an s; any other l fails with
      // ClassCastException before anything is resolved.
      s context = (s)receiver;
      ag qualifier = null;
      Function0 parameters = null;
      Object blacklist = context.b().a(Reflection.getOrCreateKotlinClass(AppBlacklist.class), qualifier, parameters);
      return new AppBlacklistViewModel((AppBlacklist)blacklist, (AppStore)context.b().a(Reflection.getOrCreateKotlinClass(AppStore.class), qualifier, parameters));
   }

   @Override
   public Object invoke(Object receiver, Object it) {
      // The generic entry point casts its arguments and delegates, so a receiver that is not an l,
      // or an argument that is not an ac, fails here.
      return createViewModel((l)receiver, (ac)it);
   }
}
