/*
 * Presents Pref.set, bound to the Pref given at construction, as a one-argument Kotlin function
 * that stores a boolean. invoke unboxes its argument, writes it through the bound receiver and
 * returns Unit.
 */
package com.rallazo.vivid.util;

import com.rallazo.prefs.Pref;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// reference to Pref.set of the show nav bar on screen off pref
final class ScreenOffSetter extends FunctionReference implements Function1 {
	ScreenOffSetter(Pref subject) {
		super(1, subject);
	}

	@Override
	public final KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(Pref.class);
	}

	public final void applyValue(boolean p1) {
		((Pref) receiver).set(p1);
	}

	@Override
	public final String getName() {
		return "set";
	}

	@Override
	public final String getSignature() {
		return "set(Ljava/lang/Object;)V";
	}

	@Override
	public java.lang.Object invoke(java.lang.Object p1) {
		// A null or non-Boolean argument throws here, so the pref only ever receives a real
		// boolean.
		applyValue(((Boolean) p1).booleanValue());
		return Unit.INSTANCE;
	}
}
