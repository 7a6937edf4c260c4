/*
 * Builds the Settings object for the container by resolving a KSettings instance from the current
 * component and wrapping it. INSTANCE is the creator that Settings__Factory registers with
 * SingleKind and ApplicationScope.
 */
package com.rallazo.vivid.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;
import com.rallazo.ksettings.KSettings;

final class SettingsCreator extends Lambda implements Function2 {
    public static final SettingsCreator INSTANCE = new SettingsCreator();

    SettingsCreator() {
        super(2);
    }

    /**
     * Both arguments are null-checked before use, but parameters plays no part in building the
     * result.
     */
    public final Settings create(DefinitionContext receiver, Parameters parameters) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // The cast requires the receiver to be a ScopedComponent; any other DefinitionContext
        // fails here with ClassCastException.
        ScopedComponent scopedComponent = (ScopedComponent) receiver;
        Qualifier qualifier = (Qualifier) null;
        Function0 parametersDefinition = (Function0) null;
        // Resolves KSettings by class only, with a null qualifier and no parameters, so an
        // unqualified binding must exist.
        KSettings settings = (KSettings) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(KSettings.class), qualifier, parametersDefinition);
        return new Settings(settings);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return create((DefinitionContext) receiver, (Parameters) parameters);
    }
}
