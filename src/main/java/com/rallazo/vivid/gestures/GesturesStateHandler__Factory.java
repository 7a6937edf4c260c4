/*
 * Registers how the dependency container builds GesturesStateHandler: create() returns a Binding
 * keyed by the handler's Kotlin class, whose definition function resolves the five dependencies
 * from the current component and passes them to the constructor.
 */
package com.rallazo.vivid.gestures;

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
import com.rallazo.di.ScopedComponent;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.UserBlacklist;
import com.rallazo.vivid.util.ForegroundAppProvider;
import com.rallazo.vivid.util.KeyboardVisibilityDetector;
import com.rallazo.vivid.util.ScreenStateProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class GesturesStateHandler__Factory implements Factory<GesturesStateHandler> {

    @Override
    public Binding<GesturesStateHandler> create() {
    // FactoryKind is passed as the binding's kind.
    Kind parent = (Kind) FactoryKind.INSTANCE;
    // No qualifier and no scope are given, attributesOf() is called with no arguments, and both
    // boolean flags are false.
    Binding binding = Bindings.create(Reflection.getOrCreateKotlinClass(GesturesStateHandler.class), (Qualifier) null, parent, (Scope) null, AttributesKt.attributesOf(), false, false, (Function2) (new Function2() {
        public Object invoke(Object receiver, Object params) {
            // Untyped entry point: casts the receiver and the parameters, then calls the typed
            // invoke below.
            return this.invoke((DefinitionContext) receiver, (Parameters) params);
        }

        public final GesturesStateHandler invoke(DefinitionContext receiver, Parameters params) {
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            Intrinsics.checkParameterIsNotNull(params, "it");
            // Each dependency is looked up by its class with no qualifier and no parameters
            // function, in the constructor's order; params is checked for null but not otherwise
            // used.
            return new GesturesStateHandler((ForegroundAppProvider)((ScopedComponent)receiver).getComponent().get(Reflection.getOrCreateKotlinClass(ForegroundAppProvider.class), (Qualifier)null, (Function0)null), (KeyboardVisibilityDetector)((ScopedComponent)receiver).getComponent().get(Reflection.getOrCreateKotlinClass(KeyboardVisibilityDetector.class), (Qualifier)null, (Function0)null), (Prefs)((ScopedComponent)receiver).getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), (Qualifier)null, (Function0)null), (ScreenStateProvider)((ScopedComponent)receiver).getComponent().get(Reflection.getOrCreateKotlinClass(ScreenStateProvider.class), (Qualifier)null, (Function0)null), (UserBlacklist)((ScopedComponent)receiver).getComponent().get(Reflection.getOrCreateKotlinClass(UserBlacklist.class), (Qualifier)null, (Function0)null));
        }
    }));
    return binding;
    }
}
