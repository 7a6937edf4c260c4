/*
 * Tells the container how ActionStore is created: create returns a Binding keyed by the
 * ActionStore class with a factory kind, no qualifier, no scope and default attributes. Its
 * creator is the shared ActionStore__Factory$a.INSTANCE, which builds the store from the
 * container's Context.
 */
package com.rallazo.vivid.data.action;

import c.e.a.m;

import com.rallazo.di.Attributes;
import com.rallazo.di.AttributesFactory;
import com.rallazo.di.Binding;
import com.rallazo.di.Bindings;
import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Factory;
import com.rallazo.di.FactoryKind;
import com.rallazo.di.Kind;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.Scope;

public final class ActionStore__Factory implements Factory<ActionStore> {
    @Override
    public Binding<ActionStore> create() {
        Kind root = (Kind) FactoryKind.INSTANCE;
        m<DefinitionContext, Parameters, ActionStore> creator = (m) ActionStore__Factory$a.INSTANCE;
        Qualifier qualifier = (Qualifier) null;
        Scope scope = (Scope) null;
        Attributes options = AttributesFactory.create();
        return Bindings.create(c.e.b.w.a(ActionStore.class), qualifier, root, scope, options, false, false, creator);
    }
}
