/*
 * Registers Settings with the container. create() returns a Binding keyed by the Kotlin class of
 * Settings, with SingleKind as its kind, ApplicationScope as its scope, no qualifier and empty
 * attributes, built by SettingsCreator.INSTANCE.
 */
package com.rallazo.vivid.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.di.Attributes;
import com.rallazo.di.AttributesKt;
import com.rallazo.di.Binding;
import com.rallazo.di.Bindings;
import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Factory;
import com.rallazo.di.Kind;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.Scope;
import com.rallazo.di.SingleKind;
import com.rallazo.di.scopes.ApplicationScope;

public final class Settings__Factory implements Factory<Settings> {
    @Override
    public Binding<Settings> create() {
        Kind scope = (Kind) SingleKind.INSTANCE;
        Scope name = (Scope) ApplicationScope.INSTANCE;
        Function2<DefinitionContext, Parameters, Settings> creator = (Function2) SettingsCreator.INSTANCE;
        Qualifier qualifier = (Qualifier) null;
        Attributes parent = AttributesKt.emptyAttributes();
        // Arguments go by position: class, qualifier, the Kind in scope, the Scope in name, the
        // Attributes in parent, two false flags, then the creator.
        return Bindings.create(Reflection.getOrCreateKotlinClass(Settings.class), qualifier, scope, name, parent, false, false, creator);
    }
}
