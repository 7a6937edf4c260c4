/*
 * Registers GesturesStore with the injection framework as a binding of kind FactoryKind in
 * DefaultScope with empty attributes. It passes Creator.INSTANCE as the function that builds each
 * instance.
 */
package com.rallazo.vivid.data.gestures;

import com.rallazo.injection.AttributesKt;
import com.rallazo.injection.Binding;
import com.rallazo.injection.Bindings;
import com.rallazo.injection.Factory;
import com.rallazo.injection.FactoryKind;
import com.rallazo.injection.scope.DefaultScope;

import kotlin.jvm.internal.Reflection;

public final class GesturesStore__Factory implements Factory<GesturesStore> {
  @Override
  public Binding<GesturesStore> create(){
    return Bindings.create(Reflection.getOrCreateKotlinClass(GesturesStore.class), null, FactoryKind.INSTANCE, DefaultScope.INSTANCE, AttributesKt.emptyAttributes(), false, false, Creator.INSTANCE);
  }
}
