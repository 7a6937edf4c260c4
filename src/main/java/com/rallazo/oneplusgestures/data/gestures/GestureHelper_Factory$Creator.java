/*
 * Builds the GestureHelper for one GesturesController. The controller is not looked up in the
 * component. It is taken from the first call parameter, which GesturesController fills with itself
 * when it asks its provider for a helper. The other seven constructor arguments are looked up by
 * class in the component of the definition context: action executor, action store, context,
 * gestures store, prefs, settings and vibrator. They are passed in the order the GestureHelper
 * constructor expects.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;
import android.os.Vibrator;

import com.rallazo.injection.ComponentHolder;
import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.data.Settings;
import com.rallazo.oneplusgestures.data.action.ActionExecutor;
import com.rallazo.oneplusgestures.data.action.ActionStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class GestureHelper_Factory$Creator
		extends Lambda implements Function2<DefinitionContext, Parameters, GestureHelper> {
	public static final GestureHelper_Factory$Creator INSTANCE = new GestureHelper_Factory$Creator();

	GestureHelper_Factory$Creator() {
		super(2);
	}

	public final GestureHelper create(DefinitionContext receiver$0, Parameters params) {
		Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
		Intrinsics.checkParameterIsNotNull(params, "params");
		// The value at index 0 is cast to GesturesController, so the caller's parameters must hold
		// the controller in first position.
		GesturesController controller = (GesturesController) params.get(0);
		ComponentHolder scope = (ComponentHolder) receiver$0;
		// The same null string and null supplier are passed to every lookup below. Only the
		// requested class differs between calls.
		String str = (String) null;
		Function0 noParams = (Function0) null;
		return new GestureHelper(controller,
				(ActionExecutor) scope.getComponent().get(Reflection.getOrCreateKotlinClass(ActionExecutor.class), str, noParams),
				(ActionStore) scope.getComponent().get(Reflection.getOrCreateKotlinClass(ActionStore.class), str, noParams),
				(Context) scope.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), str, noParams),
				(GesturesStore) scope.getComponent().get(Reflection.getOrCreateKotlinClass(GesturesStore.class), str, noParams),
				(Prefs) scope.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), str, noParams),
				(Settings) scope.getComponent().get(Reflection.getOrCreateKotlinClass(Settings.class), str, noParams),
				(Vibrator) scope.getComponent().get(Reflection.getOrCreateKotlinClass(Vibrator.class), str, noParams));
	}

	/**
	 * Satisfies the Function2 contract that the binding invokes, by delegating to create with the
	 * same two arguments.
	 */
	@Override
	public GestureHelper invoke(DefinitionContext receiver$0, Parameters params) {
		return create(receiver$0, params);
	}
}
