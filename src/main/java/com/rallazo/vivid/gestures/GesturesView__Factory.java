/*
 * Declares how GesturesView instances are bound. create returns a Binding keyed by the
 * GesturesView class with no qualifier, the default scope spec, no scope key, an empty parameters
 * definition and both boolean flags false. GesturesViewCreator.INSTANCE is the creator, and it
 * reads the edge, rotation and effect from the parameters it is invoked with.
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

public final class GesturesView__Factory implements Factory<GesturesView> {
    @Override
    public Binding<GesturesView> create() {
        ScopeSpec scopeSpec = DefaultScopeSpec.INSTANCE;
        Function2 creator = GesturesViewCreator.INSTANCE;
        Qualifier qualifier = null;
        ScopeKey scopeKey = null;
        ParametersDefinition nullParametersDef = ParametersDefinitions.empty();
        return Bindings.create(Reflection.getOrCreateKotlinClass(GesturesView.class), qualifier, scopeSpec, scopeKey, nullParametersDef, false, false, creator);
    }
}
