/*
 * Registers GestureEffect for injection: a binding keyed by its Kotlin class, of FACTORY kind,
 * whose creation function is the shared GestureEffect_Factory$Creator instance.
 */
package com.rallazo.oneplusgestures.data.gestures;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class GestureEffect_Factory implements Factory<GestureEffect> {
	@Override
	public Binding<GestureEffect> create() {
		return Binding.Companion.create(Reflection.getOrCreateKotlinClass(GestureEffect.class), null,
				Binding.Kind.FACTORY,
				null,
				new Attributes(
						null, 1, null), false, false, (Function2) GestureEffect_Factory$Creator.INSTANCE);
	}
}
