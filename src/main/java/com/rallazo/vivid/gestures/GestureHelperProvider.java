/*
 * Looks up a GestureHelper from a Scope on demand, as a one-argument function. invoke casts its
 * argument to an optional parameters function. createGestureHelper passes that function to
 * scope.get with the stored qualifier. When the argument is null, it uses the parameters given at
 * construction instead.
 */
package com.rallazo.vivid.gestures;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.inject.Qualifier;
import com.rallazo.inject.Scope;

public final class GestureHelperProvider extends Lambda implements Function1 {
    final Scope scope;
    final Qualifier qualifier;
    final Function0 parameters;

    public GestureHelperProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 1 matches the single argument that invoke accepts.
        super(1);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    public final Object createGestureHelper(Function0 x) {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = x == null ? this.parameters : x;
        return scope.get(Reflection.getOrCreateKotlinClass(GestureHelper.class), qualifier, parameters);
    }

    @Override
    public Object invoke(Object o) {
        return createGestureHelper((Function0) o);
    }
}
