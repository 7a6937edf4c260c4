/*
 * Builds a SystemOverlayPermission when the dependency container requests one. It casts the
 * receiver to ScopedComponent, fetches a Context by Kotlin class with no qualifier or parameters,
 * and passes it to the constructor.
 */
package com.rallazo.vivid.util.permission;

import android.content.Context;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class SystemOverlayPermission__Factory$Definition extends Lambda implements Function2 {
    
    public static final SystemOverlayPermission__Factory$Definition INSTANCE = new SystemOverlayPermission__Factory$Definition();
    
    SystemOverlayPermission__Factory$Definition() {
        // Arity 2 matches the receiver and parameters arguments of invoke.
        super(2);
    }
    
    public final SystemOverlayPermission invoke(DefinitionContext receiver, Parameters it) {
        ScopedComponent scopedComponent = (ScopedComponent) receiver;
        Qualifier qualifier = null;
        Function0 parameters = null;
        Context context = (Context) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parameters);
        return new SystemOverlayPermission(context);
    }
    
    @Override
    public Object invoke(Object receiver, Object it) {
        // Bridge for the raw Function2 call: it casts both arguments and delegates, so an argument
        // of the wrong type raises ClassCastException.
        return invoke((DefinitionContext) receiver, (Parameters) it);
    }
}
