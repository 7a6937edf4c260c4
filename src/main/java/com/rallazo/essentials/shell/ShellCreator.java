/*
 * Builds a fresh Shell for the dependency container. The singleton INSTANCE serves as a
 * two-argument function of DefinitionContext and Parameters, and Shell__Factory hands it to
 * Bindings.create.
 */
package com.rallazo.essentials.shell;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;

final class ShellCreator extends Lambda implements Function2 {
    public static final ShellCreator INSTANCE = new ShellCreator();

    ShellCreator() {
        super(2);
    }

    /**
     * Both arguments must be non-null, although neither is used to build the Shell.
     */
    public final Shell create(DefinitionContext receiver, Parameters parameters) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        return new Shell();
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return create((DefinitionContext) receiver, (Parameters) parameters);
    }
}
