/*
 * Tells the container how to build GesturesHintView: a binding keyed by its Kotlin class, with
 * FactoryKind, no qualifier or scope, attributes from attributesOf() called with no arguments, and
 * HintViewCreator.INSTANCE as the definition that builds it from Context and Prefs.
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

public final class GesturesHintView__Factory implements Factory<GesturesHintView> {
	public GesturesHintView__Factory() {
	}

	@Override
	public Binding<GesturesHintView> create() {
		Kind kind = FactoryKind.INSTANCE;
		// The raw Function2 cast compiles because HintViewCreator implements the raw interface;
		// its invoke returns a GesturesHintView.
		Function2<DefinitionContext, Parameters, GesturesHintView> definition = (Function2)HintViewCreator.INSTANCE;
		Qualifier qualifier = (Qualifier)null;
		Scope scope = (Scope)null;
		Attributes attributes = AttributesKt.attributesOf();
		return Bindings.create(Reflection.getOrCreateKotlinClass(GesturesHintView.class), qualifier, kind, scope, attributes, false, false, definition);
	}
}
