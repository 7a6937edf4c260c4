/*
 * Builds a GestureEffect for the injection framework. The singleton Creator is the two-argument
 * function that a binding calls. Its create method looks up the Context and the Prefs in the
 * component of the definition context and passes both to the GestureEffect constructor. The params
 * argument is checked for null but never read.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;

import com.rallazo.injection.ComponentHolder;
import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;
import com.rallazo.oneplusgestures.data.Prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class GestureEffect_Factory$Creator extends Lambda
		implements Function2<DefinitionContext, Parameters, GestureEffect> {
	public static final GestureEffect_Factory$Creator INSTANCE = new GestureEffect_Factory$Creator();

	GestureEffect_Factory$Creator() {
		super(2);
	}

	public final GestureEffect create(DefinitionContext receiver$0, Parameters params) {
		Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
		Intrinsics.checkParameterIsNotNull(params, "params");
		// The definition context is cast to ComponentHolder to reach its component. Each lookup
		// passes the requested Kotlin class together with a null string and a null supplier.
		ComponentHolder scope = (ComponentHolder) receiver$0;
		String str = (String) null;
		Function0 noParams = (Function0) null;
		return new GestureEffect(
				(Context) scope.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), str, noParams),
				(Prefs) scope.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), str, noParams));
	}

	@Override
	public GestureEffect invoke(DefinitionContext receiver$0, Parameters params) {
		return create(receiver$0, params);
	}
}
