/*
 * A Kotlin two-argument function object that returns a new OverscanHelper on every call, with no
 * dependencies, ignoring both the context and the parameters.
 */
package com.rallazo.essentials.hidenavbar;

import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.Parameters;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class OverscanHelperCreator extends Lambda implements Function2 {
   /**
    * Shared instance, the one OverscanHelper_Factory hands to its binding.
    */
   public static final OverscanHelperCreator INSTANCE = new OverscanHelperCreator();

   OverscanHelperCreator() {
      super(2);
   }

   public final OverscanHelper createInstance(DefinitionContext receiver, Parameters params) {
      return new OverscanHelper();
   }

   @Override public Object invoke(Object receiver, Object params) {
      return createInstance((DefinitionContext) receiver, (Parameters) params);
   }
}
