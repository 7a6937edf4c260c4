/*
 * Registers GestureHelper for injection: a binding keyed by its Kotlin class, of FACTORY kind,
 * whose creation function is the shared GestureHelper_Factory$Creator instance.
 */
package com.rallazo.oneplusgestures.data.gestures;

import com.rallazo.injection.Attributes;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Factory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class GestureHelper_Factory implements Factory<GestureHelper> {
	@Override
	public Binding<GestureHelper> create() {
		return Binding.Companion.create(Reflection.getOrCreateKotlinClass(GestureHelper.class), null,
				Binding.Kind.FACTORY,
				null,
				new Attributes(
						null, 1, null), false, false, (Function2) GestureHelper_Factory$Creator.INSTANCE);
	}
}
