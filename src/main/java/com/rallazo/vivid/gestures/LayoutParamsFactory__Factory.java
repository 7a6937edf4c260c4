/*
 * Supplies the injection Binding for LayoutParamsFactory, keyed by its class with no qualifier, no
 * scope key, the default scope spec, an empty parameters definition and both boolean flags false.
 * LayoutParamsFactoryCreator.INSTANCE is the creator. It differs from GesturesView__Factory only
 * in the bound type and the creator.
 */
package com.rallazo.vivid.gestures;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.inject.Binding;
import com.rallazo.inject.Bindings;
import com.rallazo.inject.DefaultScopeSpec;
import com.rallazo.inject.Factory;
import com.rallazo.inject.ParametersDefinition;
import com.rallazo.inject.ParametersDefinitions;
import com.rallazo.inject.Qualifier;
import com.rallazo.inject.ScopeKey;
import com.rallazo.inject.ScopeSpec;

public final class LayoutParamsFactory__Factory implements Factory<LayoutParamsFactory> {
    @Override
    public Binding<LayoutParamsFactory> create() {
        ScopeSpec scopeSpec = DefaultScopeSpec.INSTANCE;
        Function2 creator = LayoutParamsFactoryCreator.INSTANCE;
        Qualifier qualifier = null;
        ScopeKey scopeKey = null;
        ParametersDefinition nullParametersDef = ParametersDefinitions.empty();
        return Bindings.create(Reflection.getOrCreateKotlinClass(LayoutParamsFactory.class), qualifier, scopeSpec, scopeKey, nullParametersDef, false, false, creator);
    }
}
