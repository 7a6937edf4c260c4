/*
 * Declares how GestureHelper instances are produced: a FactoryKind binding with no scope argument,
 * whose construction is delegated to the shared GestureHelperCreator.INSTANCE.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.inject.AttributesKt;
import com.rallazo.inject.Binding;
import com.rallazo.inject.BindingFactory;
import com.rallazo.inject.Bindings;
import com.rallazo.inject.FactoryKind;

public final class GestureHelper__Factory implements BindingFactory<GestureHelper> {
  @Override public Binding<GestureHelper> createFactory() {
    return Bindings.create(t.a(GestureHelper.class),null,FactoryKind.INSTANCE,null,AttributesKt.attributesOf(),false,false,GestureHelperCreator.INSTANCE);
  }
}
