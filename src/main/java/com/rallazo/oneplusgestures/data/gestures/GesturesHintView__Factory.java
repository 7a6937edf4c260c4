/*
 * Declares how GesturesHintView instances are produced: a FactoryKind binding with no scope
 * argument, whose construction is delegated to GesturesHintViewCreator.INSTANCE, which reads no
 * caller parameters.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.inject.AttributesKt;
import com.rallazo.inject.Binding;
import com.rallazo.inject.BindingFactory;
import com.rallazo.inject.Bindings;
import com.rallazo.inject.FactoryKind;

public final class GesturesHintView__Factory implements BindingFactory<GesturesHintView> {
  @Override public Binding<GesturesHintView> createFactory() {
    return Bindings.create(t.a(GesturesHintView.class),null,FactoryKind.INSTANCE,null,AttributesKt.attributesOf(),false,false,GesturesHintViewCreator.INSTANCE);
  }
}
