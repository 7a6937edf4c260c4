/*
 * Registers AppStore as a FACTORY-kind binding built by AppStoreCreator.INSTANCE, with null where
 * the hidenavbar bindings pass "application_scope".
 */
package com.rallazo.essentials.apps;

import com.rallazo.inject.Attributes;
import com.rallazo.inject.Binding;
import com.rallazo.inject.Factory;

import kotlin.jvm.internal.Reflection;

public final class AppStore_Factory implements Factory<AppStore> {
  @Override public Binding<AppStore> createBinding() {
    return Binding.Companion.create(Reflection.getOrCreateKotlinClass(AppStore.class), null, Binding.Kind.FACTORY, null, new Attributes(null, 1, null), false, false, AppStoreCreator.INSTANCE);
  }
}
