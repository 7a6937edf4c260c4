/*
 * Builds NavBarPrefs around a Prefs instance fetched from the receiver's component under the name
 * "navBarPrefs"; the params argument is unused. NavBarPrefs_Factory binds this creator.
 */
package com.rallazo.essentials.hidenavbar;

import c.e.a.a_2;

import com.rallazo.inject.ComponentHolder;
import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.Parameters;
import com.rallazo.prefs.Prefs;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class NavBarPrefsCreator extends Lambda implements Function2 {
   public static final NavBarPrefsCreator INSTANCE = new NavBarPrefsCreator();

   NavBarPrefsCreator() {
      super(2);
   }

   public final NavBarPrefs createInstance(DefinitionContext receiver, Parameters params) {
      // The receiver must be a ComponentHolder, or this cast throws ClassCastException.
      ComponentHolder scope = (ComponentHolder)receiver;
      a_2 qualifier = (a_2)null;
      // Unlike the other creators' lookups, this one passes a name, so it gets the Prefs
      // registered as "navBarPrefs" rather than one selected by class alone.
      Prefs prefs = (Prefs)scope.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), "navBarPrefs", qualifier);
      return new NavBarPrefs(prefs);
   }

   @Override public Object invoke(Object receiver, Object params) {
      return createInstance((DefinitionContext) receiver, (Parameters) params);
   }
}
