/*
 * Assembles a NavBarController from five dependencies fetched from the receiver's component:
 * BroadcastFactory, Application, KeyguardManager, NavBarPrefs and OverscanHelper. The lookups run
 * one after another, each keyed by class alone, and their results go to the constructor in that
 * order. The params argument is ignored. NavBarController_Factory binds this creator, and
 * NavBarPrefs and OverscanHelper have their own factories and creators in this package.
 */
package com.rallazo.essentials.hidenavbar;

import android.app.Application;
import android.app.KeyguardManager;

import c.e.a.a_2;

import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.inject.ComponentHolder;
import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.Parameters;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class NavBarControllerCreator extends Lambda implements Function2 {
   public static final NavBarControllerCreator INSTANCE = new NavBarControllerCreator();

   NavBarControllerCreator() {
      super(2);
   }

   public final NavBarController createInstance(DefinitionContext receiver, Parameters params) {
      // The receiver must be a ComponentHolder; any other DefinitionContext makes this cast throw
      // ClassCastException before any dependency is fetched.
      ComponentHolder scope = (ComponentHolder)receiver;
      String name = (String)null;
      // Both are null, so every lookup below is keyed by class alone, unlike NavBarPrefsCreator,
      // which asks for the name "navBarPrefs".
      a_2 qualifier = (a_2)null;
      BroadcastFactory broadcastFactory = (BroadcastFactory)scope.getComponent().get(Reflection.getOrCreateKotlinClass(BroadcastFactory.class), name, qualifier);
      Application application = (Application)scope.getComponent().get(Reflection.getOrCreateKotlinClass(Application.class), name, qualifier);
      KeyguardManager keyguardManager = (KeyguardManager)scope.getComponent().get(Reflection.getOrCreateKotlinClass(KeyguardManager.class), name, qualifier);
      NavBarPrefs navBarPrefs = (NavBarPrefs)scope.getComponent().get(Reflection.getOrCreateKotlinClass(NavBarPrefs.class), name, qualifier);
      OverscanHelper overscanHelper = (OverscanHelper)scope.getComponent().get(Reflection.getOrCreateKotlinClass(OverscanHelper.class), name, qualifier);
      return new NavBarController(broadcastFactory, application, keyguardManager, navBarPrefs, overscanHelper);
   }

   @Override public Object invoke(Object receiver, Object params) {
      return createInstance((DefinitionContext) receiver, (Parameters) params);
   }
}
