/*
 * Builds a GestureEffect from a Context and a Prefs looked up in the DI component passed as
 * receiver. GestureEffect__Factory registers the single INSTANCE as the binding's definition, and
 * the container calls invoke, which casts both arguments and forwards them to createEffect.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;
import com.rallazo.vivid.data.Prefs;

final class EffectCreator extends Lambda implements Function2 {

    public static final EffectCreator INSTANCE;

    static {
        EffectCreator instance = new EffectCreator();
        INSTANCE = instance;
    }

    EffectCreator() {
        super(2);
    }

    public final GestureEffect createEffect(DefinitionContext receiver, Parameters it) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The receiver must really be a ScopedComponent, or this cast throws ClassCastException.
        // The Parameters argument is null-checked but otherwise unused, and both lookups go by
        // class alone, with no qualifier or parameters.
        ScopedComponent component = (ScopedComponent) receiver;
        Qualifier qualifier = (Qualifier) null;
        c.e.a.a_2 parameters = (c.e.a.a_2) null;
        Context ctx = (Context) component.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parameters);
        Prefs prefs = (Prefs) component.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, parameters);
        return new GestureEffect(ctx, prefs);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return createEffect((DefinitionContext) first, (Parameters) second);
    }
}
