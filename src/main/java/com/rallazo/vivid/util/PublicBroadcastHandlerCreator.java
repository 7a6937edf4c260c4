/*
 * Constructs PublicBroadcastHandler for the dependency container. invoke casts its arguments and
 * calls create, which resolves BroadcastFactory, Context and Prefs by type from the scoped
 * component's underlying container, with no qualifier or default parameters, and passes them in
 * the constructor's order. The Parameters value goes unused.
 */
package com.rallazo.vivid.util;

import android.content.Context;

import com.rallazo.di.Component;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;
import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.vivid.data.Prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class PublicBroadcastHandlerCreator extends Lambda implements Function2 {
	public static final PublicBroadcastHandlerCreator INSTANCE = new PublicBroadcastHandlerCreator();

	PublicBroadcastHandlerCreator() {
		super(2);
	}

	public final PublicBroadcastHandler create(Component component, Parameters it) {
		ScopedComponent scopedComponent = (ScopedComponent) component;
		Qualifier qualifier = null;
		Function0 defaultParams = null;
		return new PublicBroadcastHandler((com.rallazo.essentials.util.BroadcastFactory) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(BroadcastFactory.class), qualifier, defaultParams), (android.content.Context) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, defaultParams), (com.rallazo.vivid.data.Prefs) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, defaultParams));
	}

	@Override
	public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
		// Raw Function2 entry point; the casts throw ClassCastException if the container passes
		// other argument types.
		return create((Component) p1, (Parameters) p2);
	}
}
