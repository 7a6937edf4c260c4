/*
 * Registers ActionExecutor as a SINGLE binding under "service_scope", built by
 * ActionExecutorFactoryCreator.INSTANCE. This differs from the FACTORY bindings, with no scope
 * name, that are used for the Shell and ActionStore it depends on.
 */
package com.rallazo.oneplusgestures.data.action;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

public final class ActionExecutor_Factory implements Factory<ActionExecutor> {
    @Override
    public Binding<ActionExecutor> create() {
        return Binding.Companion.create(Reflection.getOrCreateKotlinClass(ActionExecutor.class), null, Binding.Kind.SINGLE, "service_scope", new Attributes(null, 1, null), false, false, (Function2) ActionExecutorFactoryCreator.INSTANCE);
    }
}
