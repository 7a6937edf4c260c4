/*
 * Describes how TimberAppInitializer is provided: a FACTORY-kind binding built by
 * TimberAppInitializerCreator.INSTANCE, with null where the hidenavbar bindings pass
 * "application_scope".
 */
package com.rallazo.essentials.app;

import com.rallazo.inject.Attributes;
import com.rallazo.inject.Binding;
import com.rallazo.inject.Factory;

import kotlin.jvm.internal.Reflection;

public final class TimberAppInitializer_Factory implements Factory<TimberAppInitializer> {
  @Override public Binding<TimberAppInitializer> createBinding() {
    return Binding.Companion.create(Reflection.getOrCreateKotlinClass(TimberAppInitializer.class), null, Binding.Kind.FACTORY, null, new Attributes(null, 1, null), false, false, TimberAppInitializerCreator.INSTANCE);
  }
}
