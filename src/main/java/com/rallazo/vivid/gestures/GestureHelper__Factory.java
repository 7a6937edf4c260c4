/*
 * Tells the container how to build GestureHelper: a binding keyed by its Kotlin class, with
 * FactoryKind, no qualifier or scope, attributes from an argument-less attributesOf(), and
 * HelperCreator.INSTANCE as the definition.
 */
package com.rallazo.vivid.gestures;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.di.Attributes;
import com.rallazo.di.AttributesKt;
import com.rallazo.di.Binding;
import com.rallazo.di.Bindings;
import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Factory;
import com.rallazo.di.FactoryKind;
import com.rallazo.di.Kind;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.Scope;

public final class GestureHelper__Factory implements Factory<GestureHelper> {
   public GestureHelper__Factory() {
   }

   @Override
   public Binding<GestureHelper> create() {
      Kind kind = FactoryKind.INSTANCE;
      // Unlike the other bindings here, HelperCreator reads a GesturesView from position 0 of the
      // Parameters, so whoever resolves GestureHelper has to supply that view.
      Function2<DefinitionContext, Parameters, GestureHelper> definition = (Function2)HelperCreator.INSTANCE;
      Qualifier qualifier = (Qualifier)null;
      Scope scope = (Scope)null;
      Attributes attributes = AttributesKt.attributesOf();
      return Bindings.create(Reflection.getOrCreateKotlinClass(GestureHelper.class), qualifier, kind, scope, attributes, false, false, definition);
   }
}
