/*
 * Tells the dependency container how to provide PermissionHelper. create returns a factory-kind
 * binding with no qualifier, no scope and empty attributes, backed by the shared definition
 * function that builds the helper from the qualified permission map.
 */
package com.rallazo.vivid.util.permission;

import com.rallazo.di.Attributes;
import com.rallazo.di.AttributesKt;
import com.rallazo.di.Binding;
import com.rallazo.di.BindingKt;
import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Factory;
import com.rallazo.di.FactoryKind;
import com.rallazo.di.Kind;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class PermissionHelper__Factory implements Factory<PermissionHelper> {
    
    @java.lang.Override()
    public Binding<PermissionHelper> create() {
        Kind kind = FactoryKind.INSTANCE;
        Function2<DefinitionContext, Parameters, PermissionHelper> definition = PermissionHelper__Factory$Definition.INSTANCE;
        // This null applies to the PermissionHelper binding itself; the qualified lookup of the
        // map happens inside the definition.
        Qualifier qualifier = null;
        Scope scope = null;
        Attributes attributes = AttributesKt.attributesOf();
        return BindingKt.createBinding(Reflection.getOrCreateKotlinClass(PermissionHelper.class), qualifier, kind, scope, attributes, false, false, definition);
    }
}
