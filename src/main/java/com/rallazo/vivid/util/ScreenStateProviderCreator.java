/*
 * Builds the util package's ScreenStateProvider for the dependency container. invoke casts its two
 * arguments and delegates to create, which takes the container behind the ScopedComponent and
 * resolves the constructor's three dependencies from it. One of them is the essentials package's
 * ScreenStateProvider, so its fully qualified name is needed to tell it apart from the class being
 * built.
 */
package com.rallazo.vivid.util;

import android.app.KeyguardManager;

import com.rallazo.di.Component;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;
import com.rallazo.essentials.util.BroadcastFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ScreenStateProviderCreator extends Lambda implements Function2 {
	public static final ScreenStateProviderCreator INSTANCE = new ScreenStateProviderCreator();

	ScreenStateProviderCreator() {
		super(2);
	}

	public final ScreenStateProvider create(Component component, Parameters it) {
		// Only a ScopedComponent is accepted; every lookup then goes through getComponent, not the
		// passed object itself.
		ScopedComponent scopedComponent = (ScopedComponent) component;
		Qualifier qualifier = null;
		Function0 defaultParams = null;
		// Resolves BroadcastFactory, KeyguardManager and the essentials ScreenStateProvider by type,
		// unqualified and with no default parameters, matching the constructor's argument order.
		return new ScreenStateProvider((com.rallazo.essentials.util.BroadcastFactory) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(BroadcastFactory.class), qualifier, defaultParams), (android.app.KeyguardManager) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(KeyguardManager.class), qualifier, defaultParams), (com.rallazo.essentials.hidenavbar.ScreenStateProvider) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(com.rallazo.essentials.hidenavbar.ScreenStateProvider.class), qualifier, defaultParams));
	}

	@Override
	public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
		return create((Component) p1, (Parameters) p2);
	}
}
