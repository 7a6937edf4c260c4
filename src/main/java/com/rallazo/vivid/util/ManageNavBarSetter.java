/*
 * Binds Pref.set to the Pref given at construction and exposes it as a one-argument Kotlin
 * function that stores a boolean. The Pref is held as the reference's bound receiver and cast back
 * to Pref on every call.
 */
package com.rallazo.vivid.util;

import com.rallazo.prefs.Pref;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// reference to Pref.set of the manage nav bar pref
final class ManageNavBarSetter extends FunctionReference implements Function1 {
	ManageNavBarSetter(Pref subject) {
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
		// Unboxing makes a null argument throw NullPointerException, and a non-Boolean one throw
		// ClassCastException, before the pref is touched.
		applyValue(((Boolean) p1).booleanValue());
		return Unit.INSTANCE;
	}
}
