/*
 * Builds a BroadcastFactory for the container by resolving a Context from the current component
 * and passing it to the constructor. INSTANCE is the creator that BroadcastFactory__Factory
 * registers.
 */
package com.rallazo.essentials.util;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;

final class BroadcastFactoryCreator extends Lambda implements Function2 {
    public static final BroadcastFactoryCreator INSTANCE = new BroadcastFactoryCreator();

    BroadcastFactoryCreator() {
        super(2);
    }

    public final BroadcastFactory create(DefinitionContext receiver, Parameters parameters) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // The cast requires every DefinitionContext passed here to be a ScopedComponent; any other
        // implementation fails with ClassCastException.
        ScopedComponent scopedComponent = (ScopedComponent) receiver;
        Qualifier qualifier = (Qualifier) null;
        Function0 parametersDefinition = (Function0) null;
        // The Context is looked up by class with a null qualifier and no parameter definition, so
        // the container must hold an unqualified Context binding.
        Context context = (Context) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parametersDefinition);
        return new BroadcastFactory(context);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return create((DefinitionContext) receiver, (Parameters) parameters);
    }
}
