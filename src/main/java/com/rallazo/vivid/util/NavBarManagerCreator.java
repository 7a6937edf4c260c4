/*
 * Builds a NavBarManager for the dependency container. invoke casts its two arguments and
 * delegates to create, which resolves the Prefs and NavBarPrefs instances by type from the scoped
 * component's underlying container and passes them to the constructor. The Parameters argument is
 * never read.
 */
package com.rallazo.vivid.util;

import com.rallazo.di.Component;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;
import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.vivid.data.Prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class NavBarManagerCreator extends Lambda implements Function2 {
	public static final NavBarManagerCreator INSTANCE = new NavBarManagerCreator();

	NavBarManagerCreator() {
		super(2);
	}

	public final NavBarManager create(Component component, Parameters it) {
		// The cast means the container must hand over a ScopedComponent; any other Component
		// throws ClassCastException.
		ScopedComponent scopedComponent = (ScopedComponent) component;
		Qualifier qualifier = null;
		Function0 defaultParams = null;
		return new NavBarManager((com.rallazo.vivid.data.Prefs) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, defaultParams), (com.rallazo.essentials.hidenavbar.NavBarPrefs) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(NavBarPrefs.class), qualifier, defaultParams));
	}

	@Override
	public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
		return create((Component) p1, (Parameters) p2);
	}
}
