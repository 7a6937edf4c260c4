/*
 * Tells the dependency container how to provide WriteSettingsPermission. create returns a
 * factory-kind binding with no qualifier, no scope and empty attributes, whose definition is the
 * shared singleton function that builds the object from a Context.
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

public final class WriteSettingsPermission__Factory implements Factory<WriteSettingsPermission> {
    
    @java.lang.Override()
    public Binding<WriteSettingsPermission> create() {
        Kind kind = FactoryKind.INSTANCE;
        // Reuses the single stateless INSTANCE rather than allocating a new definition on each
        // call to create.
        Function2<DefinitionContext, Parameters, WriteSettingsPermission> definition = WriteSettingsPermission__Factory$Definition.INSTANCE;
        Qualifier qualifier = null;
        Scope scope = null;
        Attributes attributes = AttributesKt.attributesOf();
        return BindingKt.createBinding(Reflection.getOrCreateKotlinClass(WriteSettingsPermission.class), qualifier, kind, scope, attributes, false, false, definition);
    }
}
