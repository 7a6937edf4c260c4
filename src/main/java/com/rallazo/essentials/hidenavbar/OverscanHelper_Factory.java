package com.rallazo.essentials.hidenavbar;

import com.rallazo.inject.Attributes;
import com.rallazo.inject.Binding;
import com.rallazo.inject.Factory;

import kotlin.jvm.internal.Reflection;

/**
 * Registers OverscanHelper as a FACTORY-kind binding built by OverscanHelperCreator.INSTANCE,
 * unlike the SINGLE bindings for NavBarController and NavBarPrefs.
 */
public final class OverscanHelper_Factory implements Factory<OverscanHelper> {
  @Override public Binding<OverscanHelper> createBinding() {
    return Binding.Companion.create(Reflection.getOrCreateKotlinClass(OverscanHelper.class), null, Binding.Kind.FACTORY, null, new Attributes(null, 1, null), false, false, OverscanHelperCreator.INSTANCE);
  }
}
