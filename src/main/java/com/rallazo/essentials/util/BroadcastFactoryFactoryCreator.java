/*
 * Builds a BroadcastFactory by fetching the Context bound in the receiver's component and passing
 * it to the constructor. BroadcastFactory_Factory registers the shared INSTANCE, and invoke
 * forwards its untyped arguments to create.
 */
package com.rallazo.essentials.util;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.ComponentHolder;
import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;

final class BroadcastFactoryFactoryCreator extends Lambda implements Function2 {
    public static final BroadcastFactoryFactoryCreator INSTANCE = new BroadcastFactoryFactoryCreator();

    BroadcastFactoryFactoryCreator() {
        super(2);
    }

    public final BroadcastFactory create(DefinitionContext receiver, Parameters params) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "params");
        // The receiver must also be a ComponentHolder, or this cast throws ClassCastException
        // before the lookup. The Context is looked up by its class, with null for the other two
        // arguments.
        ComponentHolder scope = (ComponentHolder) receiver;
        Object context = scope.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return new BroadcastFactory((Context) context);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return create((DefinitionContext) p1, (Parameters) p2);
    }
}
