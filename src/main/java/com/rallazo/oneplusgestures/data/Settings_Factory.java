package com.rallazo.oneplusgestures.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

public final class Settings_Factory implements Factory<Settings> {
    @Override
    public Binding<Settings> create() {
        // Kind SINGLE under "application_scope", like Prefs; the system settings wrapper is its
        // only dependency.
        return Binding.Companion.create(Reflection.getOrCreateKotlinClass(Settings.class), null, Binding.Kind.SINGLE, "application_scope", new Attributes(null, 1, null), false, false, (Function2) SettingsFactoryCreator.INSTANCE);
    }
}
