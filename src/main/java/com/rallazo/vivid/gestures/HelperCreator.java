/*
 * Builds a GestureHelper for the container. The GesturesView comes from the caller-supplied
 * Parameters, and the other six dependencies (ActionExecutor, ActionStore, Context, GesturesStore,
 * Prefs and Vibrator) are resolved from the receiver component. GestureHelper__Factory registers
 * INSTANCE, and the container calls invoke, which casts its two arguments and delegates to
 * createHelper.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;
import android.os.Vibrator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.action.ActionStore;
import com.rallazo.vivid.data.gestures.GesturesStore;
import com.rallazo.vivid.util.ActionExecutor;

final class HelperCreator extends Lambda implements Function2 {

    public static final HelperCreator INSTANCE;

    static {
        HelperCreator instance = new HelperCreator();
        INSTANCE = instance;
    }

    HelperCreator() {
        super(2);
    }

    public final GestureHelper createHelper(DefinitionContext receiver, Parameters params) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(params, "params");
        // The gestures view is passed in as the first parameter
        Object view = params.get(0);
        // A parameter of any other type fails here with a ClassCastException, before any
        // dependency is resolved.
        GesturesView gesturesView = (GesturesView)view;

        // The receiver must be a ScopedComponent. Each lookup below passes a null qualifier and
        // null parameters, so every type is looked up by its class alone.
        ScopedComponent component = (ScopedComponent) receiver;
        Qualifier qualifier = (Qualifier) null;
        c.e.a.a_2 parameters = (c.e.a.a_2) null;
        ActionExecutor executor = (ActionExecutor) component.getComponent().get(Reflection.getOrCreateKotlinClass(ActionExecutor.class), qualifier, parameters);
        ActionStore actionStore = (ActionStore) component.getComponent().get(Reflection.getOrCreateKotlinClass(ActionStore.class), qualifier, parameters);
        Context context = (Context) component.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parameters);
        GesturesStore gesturesStore = (GesturesStore) component.getComponent().get(Reflection.getOrCreateKotlinClass(GesturesStore.class), qualifier, parameters);
        Prefs prefs = (Prefs) component.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, parameters);
        Vibrator vibrator = (Vibrator) component.getComponent().get(Reflection.getOrCreateKotlinClass(Vibrator.class), qualifier, parameters);
        // The argument order must match the GestureHelper constructor: view, executor, action
        // store, context, gestures store, prefs, vibrator.
        return new GestureHelper(gesturesView, executor, actionStore, context, gesturesStore, prefs, vibrator);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return createHelper((DefinitionContext) first, (Parameters) second);
    }
}
