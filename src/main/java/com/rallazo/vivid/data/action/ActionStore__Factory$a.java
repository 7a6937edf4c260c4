/*
 * Function object that builds an ActionStore for the dependency container. invoke casts its two
 * arguments and hands them to create, which gets the Context from the scope's component and passes
 * it to the ActionStore constructor. One shared INSTANCE is made in the static initializer and is
 * referenced by ActionStore__Factory.
 */
package com.rallazo.vivid.data.action;

import android.content.Context;

import c.e.a.m;
import c.e.b.k;
import c.e.b.l;
import c.e.b.w;

import com.rallazo.di.ComponentContext;
import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;

final class ActionStore__Factory$a extends l implements m {
    public static final ActionStore__Factory$a INSTANCE;

    public final ActionStore create(DefinitionContext scope, Parameters it) {
        k.b(scope, "receiver$0");
        k.b(it, "it");
        // The DefinitionContext must actually be a ComponentContext, or this cast throws
        // ClassCastException.
        ComponentContext scopedComponent = (ComponentContext) scope;
        Qualifier qualifier = (Qualifier) null;
        c.e.a.a_2 fallback = (c.e.a.a_2) null;
        // Requests the Context binding by class, passing null for both the qualifier and the
        // fallback.
        Context context = (Context) scopedComponent.getComponent().get(w.a(Context.class), qualifier, fallback);
        return new ActionStore(context);
    }

    static {
        INSTANCE = new ActionStore__Factory$a();
    }

    ActionStore__Factory$a() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // The receiver must be a DefinitionContext and the second argument a Parameters, or these
        // casts throw.
        return create((DefinitionContext) receiver, (Parameters) parameters);
    }
}
