/*
 * Builds a GesturesView for the binding declared in GesturesView__Factory. createView reads the
 * edge, rotation and effect from positions 0, 1 and 2 of the parameters, and resolves Context,
 * GesturesHintView and Prefs from the receiver's scope. The receiver must be a ScopedComponent,
 * otherwise the cast fails. The GestureHelper is not resolved here: a GestureHelperProvider with
 * no qualifier and no default parameters is wrapped by ScopedProviders.create, and the view
 * supplies its own parameters.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.inject.DefinitionContext;
import com.rallazo.inject.ScopedComponent;
import com.rallazo.inject.ScopedProviders;
import com.rallazo.inject.ViewDelegate;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.gestures.GestureEdge;

final class GesturesViewCreator extends Lambda implements Function2 {
    public static final GesturesViewCreator INSTANCE = new GesturesViewCreator();

    GesturesViewCreator() {
        // Arity 2 matches invoke's receiver and parameters arguments.
        super(2);
    }

    public final GesturesView createView(DefinitionContext receiver, ViewDelegate params) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "params");
        GestureEdge edge = (GestureEdge) params.get(0);
        int rotation = ((Number) params.get(1)).intValue();
        GestureEffect effect = (GestureEffect) params.get(2);
        ScopedComponent component = (ScopedComponent) receiver;
        return new GesturesView(edge, rotation, effect, (Context) component.getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null), ScopedProviders.create(new GestureHelperProvider(component.getScope(), null, null)), (GesturesHintView) component.getScope().get(Reflection.getOrCreateKotlinClass(GesturesHintView.class), null, null), (Prefs) component.getScope().get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createView((DefinitionContext) o, (ViewDelegate) o1);
    }
}
