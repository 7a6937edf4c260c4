/*
 * Registers BroadcastFactory as a FACTORY binding built by
 * BroadcastFactoryFactoryCreator.INSTANCE, so building one needs a Context bound in the component.
 */
package com.rallazo.essentials.util;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

public final class BroadcastFactory_Factory implements Factory<BroadcastFactory> {
    @Override
    public Binding<BroadcastFactory> create() {
        // Same shape as the Shell binding: null in the fourth slot and both flags false.
        return Binding.Companion.create(Reflection.getOrCreateKotlinClass(BroadcastFactory.class), null, Binding.Kind.FACTORY, null, new Attributes(null, 1, null), false, false, (Function2) BroadcastFactoryFactoryCreator.INSTANCE);
    }
}
