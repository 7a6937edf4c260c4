/*
 * Builds a GesturesManager from a two-argument function whose receiver is cast to s. Most
 * constructor arguments come from calling b() on that receiver and then a(...) with the argument's
 * Kotlin class and two nulls, with the result cast to the expected type. GesturesView and
 * GestureEffect are handled differently: each is wrapped in a ResolveGesturesView or
 * ResolveGestureEffect that holds the result of b(), and the wrapper is passed through af.a. One
 * shared instance is created in the static initializer and exposed as INSTANCE.
 */
package com.rallazo.vivid.gestures;

import android.app.Application;
import android.view.WindowManager;

import com.rallazo.c.ac;
import com.rallazo.c.af;
import com.rallazo.c.l;
import com.rallazo.c.s;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.gestures.GesturesStore;
import com.rallazo.vivid.util.ScreenStateProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class GesturesManager__Factory$Creator extends Lambda implements Function2 {
	public static final GesturesManager__Factory$Creator INSTANCE;

	/**
	 * Arguments follow the order of the GesturesManager constructor parameters. Because each
	 * a(...) result is cast, pairing a class with the wrong slot fails with ClassCastException
	 * when the manager is created.
	 */
	public final GesturesManager create(l receiver, ac it) {
		s scopedComponent = (s) receiver;
		return new GesturesManager((Application) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(Application.class), null, null),
				af.a(new ResolveGesturesView(scopedComponent.b(), null, null)),
				af.a(new ResolveGestureEffect(scopedComponent.b(), null, null)),
				(GesturesStateHandler) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(GesturesStateHandler.class), null, null),
				(GesturesStore) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(GesturesStore.class), null, null),
				(LayoutParamsFactory) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(LayoutParamsFactory.class), null, null),
				(Prefs) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(Prefs.class), null, null),
				(ScreenStateProvider) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(ScreenStateProvider.class), null, null),
				(GesturesService) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(GesturesService.class), null, null),
				(WindowManager) scopedComponent.b().a(Reflection.getOrCreateKotlinClass(WindowManager.class), null, null));
	}

	@Override
	public Object invoke(Object object, Object object2) {
		// Both raw arguments are cast before delegating, so an argument of another type throws
		// ClassCastException here.
		return this.create((l) object, (ac) object2);
	}

	GesturesManager__Factory$Creator() {
		// Arity 2 matches Function2.
		super(2);
	}

	static {
		GesturesManager__Factory$Creator creator = new GesturesManager__Factory$Creator();
		INSTANCE = creator;
	}
}
