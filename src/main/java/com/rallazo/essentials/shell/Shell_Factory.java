/*
 * Registers Shell as a FACTORY binding whose instances ShellFactoryCreator.INSTANCE builds.
 */
package com.rallazo.essentials.shell;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

public final class Shell_Factory implements Factory<Shell> {
    @Override
    public Binding<Shell> create() {
        // The fourth argument is null here, where the SINGLE bindings pass a scope name such as
        // "service_scope".
        return Binding.Companion.create(Reflection.getOrCreateKotlinClass(Shell.class), null, Binding.Kind.FACTORY, null, new Attributes(null, 1, null), false, false, (Function2) ShellFactoryCreator.INSTANCE);
    }
}
