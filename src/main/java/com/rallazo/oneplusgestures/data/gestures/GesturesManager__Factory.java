/*
 * Declares the GesturesManager binding. Unlike the helper and hint view bindings, it uses
 * SingleKind together with ServiceScope, and it delegates construction to
 * GesturesManagerCreator.INSTANCE.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.inject.AttributesKt;
import com.rallazo.inject.Binding;
import com.rallazo.inject.BindingFactory;
import com.rallazo.inject.Bindings;
import com.rallazo.inject.SingleKind;
import com.rallazo.inject.scopes.ServiceScope;

public final class GesturesManager__Factory implements BindingFactory<GesturesManager> {
  @Override public Binding<GesturesManager> createFactory() {
    return Bindings.create(t.a(GesturesManager.class),null,SingleKind.INSTANCE,ServiceScope.INSTANCE,AttributesKt.attributesOf(),false,false,GesturesManagerCreator.INSTANCE);
  }
}
