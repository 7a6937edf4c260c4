/*
 * Builds an AppStore by fetching the PackageManager from the receiver's component and passing it
 * to the constructor; the params argument is unused. AppStore_Factory gives this creator to its
 * binding, so every instance it produces comes through this lookup.
 */
package com.rallazo.essentials.apps;

import android.content.pm.PackageManager;

import c.e.a.a_2;

import com.rallazo.inject.ComponentHolder;
import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.Parameters;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class AppStoreCreator extends Lambda implements Function2 {
   public static final AppStoreCreator INSTANCE = new AppStoreCreator();

   AppStoreCreator() {
      super(2);
   }

   public final AppStore createInstance(DefinitionContext receiver, Parameters params) {
      // The receiver must be a ComponentHolder; any other DefinitionContext makes this cast throw.
      ComponentHolder scope = (ComponentHolder)receiver;
      String name = (String)null;
      a_2 qualifier = (a_2)null;
      // The lookup is keyed by class alone, because both the name and the qualifier are null.
      PackageManager packageManager = (PackageManager)scope.getComponent().get(Reflection.getOrCreateKotlinClass(PackageManager.class), name, qualifier);
      return new AppStore(packageManager);
   }

   @Override public Object invoke(Object receiver, Object params) {
      return createInstance((DefinitionContext) receiver, (Parameters) params);
   }
}
