/*
 * Tells the dependency container how to supply NavBarManager. provide returns a Provider keyed by
 * the NavBarManager class, with no qualifier, the Scopes and Kinds singletons, default options,
 * and NavBarManagerCreator as the function that builds each instance.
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
import com.rallazo.di.Scope;
import com.rallazo.di.Scopes;
import com.rallazo.di.kinds.Kinds;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class NavBarManager__Factory implements Factory<NavBarManager> {
	public NavBarManager__Factory() {
	}

	@Override
	public Provider<NavBarManager> provide() {
		Scope scope = Scopes.INSTANCE;
		Kind kind = Kinds.INSTANCE;
		// The creator holds no state, so one shared instance serves every provider built here.
		Function2<Component, Parameters, NavBarManager> creator = NavBarManagerCreator.INSTANCE;
		Qualifier qualifier = null;
		Options options = Defaults.options();
		return Providers.create(Reflection.getOrCreateKotlinClass(NavBarManager.class), qualifier, scope, kind, options, false, false, creator);
	}
}
