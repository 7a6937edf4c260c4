/*
 * Tells the dependency container how to supply ScreenStateProvider: provide returns a Provider
 * keyed by that class, in the root scope, with no qualifier or kind, default options, and
 * ScreenStateProviderCreator as the builder.
 */
package com.rallazo.vivid.util;

import com.rallazo.di.Component;
import com.rallazo.di.Defaults;
import com.rallazo.di.Factory;
import com.rallazo.di.Kind;
import com.rallazo.di.Options;
import com.rallazo.di.Parameters;
import com.rallazo.di.Provider;
import com.rallazo.di.Providers;
import com.rallazo.di.Qualifier;
import com.rallazo.di.RootScopes;
import com.rallazo.di.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class ScreenStateProvider__Factory implements Factory<ScreenStateProvider> {
	public ScreenStateProvider__Factory() {
	}

	@Override
	public Provider<ScreenStateProvider> provide() {
		Scope scope = RootScopes.INSTANCE;
		Function2<Component, Parameters, ScreenStateProvider> creator = ScreenStateProviderCreator.INSTANCE;
		Qualifier qualifier = null;
		Kind kind = null;
		Options options = Defaults.options();
		// This class literal is the util package's ScreenStateProvider, not the essentials one
		// that the creator resolves as a dependency.
		return Providers.create(Reflection.getOrCreateKotlinClass(ScreenStateProvider.class), qualifier, scope, kind, options, false, false, creator);
	}
}
