/*
 * Wraps Intent.getAction as a one-argument Kotlin function reference, so a stream of intents can
 * be mapped to their action strings. getOwner, getName and getSignature describe the referenced
 * member for reflection.
 */
package com.rallazo.vivid.util;

import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ActionExtractor extends FunctionReference implements Function1 {
	ActionExtractor() {
		super(1);
	}

	@Override
	public final KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(Intent.class);
	}

	public final String extractAction(Intent intent) {
		return intent.getAction();
	}

	@Override
	public final String getName() {
		return "getAction";
	}

	@Override
	public final String getSignature() {
		return "getAction()Ljava/lang/String;";
	}

	@Override
	public java.lang.Object invoke(java.lang.Object p1) {
		// Throws ClassCastException for any argument that is not an Intent.
		return extractAction((Intent) p1);
	}

	public static final ActionExtractor INSTANCE = new ActionExtractor();
}
