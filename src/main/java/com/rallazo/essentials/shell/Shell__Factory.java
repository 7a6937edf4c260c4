/*
 * Tells the container how to obtain a Shell. create() returns a Binding keyed by Shell's Kotlin
 * class, with no qualifier, a null Scope, empty attributes and FactoryKind as its kind, built by
 * ShellCreator.INSTANCE.
 */
package com.rallazo.essentials.shell;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.di.Attributes;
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

public final class Shell__Factory implements Factory<Shell> {
    @Override
    public Binding<Shell> create() {
        Kind scope = (Kind) FactoryKind.INSTANCE;
        Function2<DefinitionContext, Parameters, Shell> creator = (Function2) ShellCreator.INSTANCE;
        Qualifier qualifier = (Qualifier) null;
        Scope name = (Scope) null;
        Attributes parent = AttributesKt.emptyAttributes();
        // Arguments go by position: class, qualifier, the Kind in scope, the Scope in name, the
        // Attributes in parent, two false flags, then the creator.
        return Bindings.create(Reflection.getOrCreateKotlinClass(Shell.class), qualifier, scope, name, parent, false, false, creator);
    }
}
