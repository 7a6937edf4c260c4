/*
 * Builds a PermissionHelper when the dependency container requests one. It casts the receiver to
 * ScopedComponent, fetches a MultiBindingMap under PermissionsQualifier with no parameters, and
 * passes that map to the constructor.
 */
package com.rallazo.vivid.util.permission;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;
import com.rallazo.di.multibinding.MultiBindingMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class PermissionHelper__Factory$Definition extends Lambda implements Function2 {
    
    public static final PermissionHelper__Factory$Definition INSTANCE = new PermissionHelper__Factory$Definition();
    
    PermissionHelper__Factory$Definition() {
        super(2);
    }
    
    public final PermissionHelper invoke(DefinitionContext receiver, Parameters it) {
        ScopedComponent scopedComponent = (ScopedComponent) receiver;
        // Unlike the other definitions in this package, this lookup is qualified, so the map must
        // be bound under PermissionsQualifier for the request to find it.
        Qualifier qualifier = PermissionsQualifier.INSTANCE;
        Function0 parameters = null;
        MultiBindingMap permissions = (MultiBindingMap) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(MultiBindingMap.class), qualifier, parameters);
        return new PermissionHelper(permissions);
    }
    
    @Override
    public Object invoke(Object receiver, Object it) {
        // Bridge for the raw Function2 call: it casts both arguments and delegates to the typed
        // invoke.
        return invoke((DefinitionContext) receiver, (Parameters) it);
    }
}
