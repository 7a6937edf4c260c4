/*
 * A Kotlin two-argument function object that returns a new TimberAppInitializer on every call,
 * ignoring the definition context and parameters it receives.
 */
package com.rallazo.essentials.app;

import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.Parameters;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class TimberAppInitializerCreator extends Lambda implements Function2 {
   /**
    * Shared instance, the one TimberAppInitializer_Factory hands to its binding.
    */
   public static final TimberAppInitializerCreator INSTANCE = new TimberAppInitializerCreator();

   TimberAppInitializerCreator() {
      // The arity of 2 matches Function2.
      super(2);
   }

   public final TimberAppInitializer createInstance(DefinitionContext receiver, Parameters params) {
      return new TimberAppInitializer();
   }

   @Override public Object invoke(Object receiver, Object params) {
      return createInstance((DefinitionContext) receiver, (Parameters) params);
   }
}
