/*
 * Tells the container how to produce GestureEffect: a binding keyed by its Kotlin class, with
 * FactoryKind, no qualifier, no scope, attributes from an argument-less attributesOf(), and
 * EffectCreator.INSTANCE as the code that builds each instance.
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

public final class GestureEffect__Factory implements Factory<GestureEffect> {
	public GestureEffect__Factory() {
	}

	@Override
	public Binding<GestureEffect> create() {
		Kind kind = FactoryKind.INSTANCE;
		Function2<DefinitionContext, Parameters, GestureEffect> definition = (Function2)EffectCreator.INSTANCE;
		Qualifier qualifier = (Qualifier)null;
		Scope scope = (Scope)null;
		Attributes attributes = AttributesKt.attributesOf();
		// Each create() call returns a new Binding object, while the definition inside it is
		// always the same shared EffectCreator singleton.
		return Bindings.create(Reflection.getOrCreateKotlinClass(GestureEffect.class), qualifier, kind, scope, attributes, false, false, definition);
	}
}
