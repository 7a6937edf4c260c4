/*
 * Creates the LayoutParamsFactory for the binding in LayoutParamsFactory__Factory. createInstance
 * only null-checks its parameters argument and resolves Context and Prefs from the receiver's
 * scope. The receiver must be a ScopedComponent, otherwise the cast fails. invoke casts its two
 * arguments and delegates.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.ScopedComponent;
import com.rallazo.inject.ViewDelegate;
import com.rallazo.vivid.data.Prefs;

final class LayoutParamsFactoryCreator extends Lambda implements Function2 {
    public static final LayoutParamsFactoryCreator INSTANCE = new LayoutParamsFactoryCreator();

    LayoutParamsFactoryCreator() {
        // Arity 2 matches invoke's receiver and parameters arguments.
        super(2);
    }

    public final LayoutParamsFactory createInstance(DefinitionContext receiver, ViewDelegate it) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        ScopedComponent component = (ScopedComponent) receiver;
        return new LayoutParamsFactory((Context) component.getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (Prefs) component.getScope().get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createInstance((DefinitionContext) o, (ViewDelegate) o1);
    }
}
