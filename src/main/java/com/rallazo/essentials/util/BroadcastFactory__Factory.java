/*
 * Registers BroadcastFactory with the container. create() returns a Binding keyed by its Kotlin
 * class, with no qualifier, a null Scope, empty attributes and FactoryKind as its kind, built by
 * BroadcastFactoryCreator.INSTANCE.
 */
package com.rallazo.essentials.util;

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

public final class BroadcastFactory__Factory implements Factory<BroadcastFactory> {
    @Override
    public Binding<BroadcastFactory> create() {
        Kind scope = (Kind) FactoryKind.INSTANCE;
        Function2<DefinitionContext, Parameters, BroadcastFactory> creator = (Function2) BroadcastFactoryCreator.INSTANCE;
        Qualifier qualifier = (Qualifier) null;
        Scope name = (Scope) null;
        Attributes parent = AttributesKt.emptyAttributes();
        // Positional order is class, qualifier, the Kind in scope, the Scope in name, the
        // Attributes in parent, two false flags, then the creator.
        return Bindings.create(Reflection.getOrCreateKotlinClass(BroadcastFactory.class), qualifier, scope, name, parent, false, false, creator);
    }
}
