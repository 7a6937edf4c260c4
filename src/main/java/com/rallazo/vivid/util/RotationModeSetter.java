/*
 * Turns Pref.set, bound to the Pref passed in, into a one-argument Kotlin function that stores a
 * NavBarRotationMode. The receiver is kept by the function reference and cast back to Pref for
 * each write; invoke returns Unit because set returns nothing.
 */
package com.rallazo.vivid.util;

import com.rallazo.essentials.hidenavbar.NavBarRotationMode;
import com.rallazo.prefs.Pref;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// reference to Pref.set of the rotation mode pref
final class RotationModeSetter extends FunctionReference implements Function1 {
	RotationModeSetter(Pref subject) {
		super(1, subject);
	}

	@Override
	public final KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(Pref.class);
	}

	public final void applyRotationMode(NavBarRotationMode p1) {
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
		// The cast accepts null but throws ClassCastException for any other non-NavBarRotationMode
		// value.
		applyRotationMode((NavBarRotationMode) p1);
		return Unit.INSTANCE;
	}
}
