/*
 * Registers ActionStore as a FACTORY binding with no scope name, built by
 * ActionStoreFactoryCreator.INSTANCE. ActionExecutor, a SINGLE binding in "service_scope", takes
 * ActionStore as a dependency.
 */
package com.rallazo.oneplusgestures.data.action;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

public final class ActionStore_Factory implements Factory<ActionStore> {
    @Override
    public Binding<ActionStore> create() {
        // Same argument shape as the Shell and BroadcastFactory bindings.
        return Binding.Companion.create(Reflection.getOrCreateKotlinClass(ActionStore.class), null, Binding.Kind.FACTORY, null, new Attributes(null, 1, null), false, false, (Function2) ActionStoreFactoryCreator.INSTANCE);
    }
}
