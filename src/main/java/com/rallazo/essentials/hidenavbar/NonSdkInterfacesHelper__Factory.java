/*
 * Registers NonSdkInterfacesHelper as a FactoryKind binding with no qualifier, no parent scope and
 * default options. The shared Definition is its creator.
 */
package com.rallazo.essentials.hidenavbar;

import com.rallazo.inject.Bindings;

/**
 * @see NonSdkInterfacesHelper
 */
public final class NonSdkInterfacesHelper__Factory
    implements com.rallazo.inject.BindingFactory<NonSdkInterfacesHelper> {

  @Override
  public com.rallazo.inject.Binding<NonSdkInterfacesHelper> create() {
    com.rallazo.inject.Kind scope =
        com.rallazo.inject.FactoryKind.INSTANCE;
    kotlin.jvm.functions.Function2<com.rallazo.inject.DefinitionContext, com.rallazo.inject.Parameters,
        NonSdkInterfacesHelper> creator = NonSdkInterfacesHelper__Factory$Definition.INSTANCE;
    com.rallazo.inject.Qualifier qualifier = null;
    com.rallazo.inject.Scope parentScope =
        null;
    com.rallazo.inject.Options options =
        com.rallazo.inject.OptionsKt.optionsOf();

    // Both boolean flags are false, as in each of the binding factories shown here.
    return Bindings.create(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NonSdkInterfacesHelper.class),
        qualifier, scope, parentScope,
        options, false, false, creator);
  }

}
