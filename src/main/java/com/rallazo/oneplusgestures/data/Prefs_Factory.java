package com.rallazo.oneplusgestures.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

public final class Prefs_Factory implements Factory<Prefs> {
    @Override
    public Binding<Prefs> create() {
        // Kind SINGLE under "application_scope", unlike the FACTORY bindings; the preferences
        // wrapper is its only dependency.
        return Binding.Companion.create(Reflection.getOrCreateKotlinClass(Prefs.class), null, Binding.Kind.SINGLE, "application_scope", new Attributes(null, 1, null), false, false, (Function2) PrefsFactoryCreator.INSTANCE);
    }
}
