/*
 * Tells the dependency container how to supply PublicBroadcastHandler: provide returns a Provider
 * keyed by that class, in the root scope, with no qualifier, default options, and
 * PublicBroadcastHandlerCreator as the builder.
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

public final class PublicBroadcastHandler__Factory implements Factory<PublicBroadcastHandler> {
	public PublicBroadcastHandler__Factory() {
	}

	@Override
	public Provider<PublicBroadcastHandler> provide() {
		Scope scope = RootScopes.INSTANCE;
		Function2<Component, Parameters, PublicBroadcastHandler> creator = PublicBroadcastHandlerCreator.INSTANCE;
		Qualifier qualifier = null;
		// Unlike NavBarManager__Factory, no Kind is set here, and RootScopes is used instead of
		// Scopes.
		Kind kind = null;
		Options options = Defaults.options();
		return Providers.create(Reflection.getOrCreateKotlinClass(PublicBroadcastHandler.class), qualifier, scope, kind, options, false, false, creator);
	}
}
