/*
 * Registers NavBarController as a SingleKind binding under ApplicationScope, with no qualifier and
 * default options. The shared Definition is the creator that gathers its six dependencies.
 */
package com.rallazo.essentials.hidenavbar;

import com.rallazo.inject.Bindings;

/**
 * @see NavBarController
 */
public final class NavBarController__Factory
    implements com.rallazo.inject.BindingFactory<NavBarController> {

  @Override
  public com.rallazo.inject.Binding<NavBarController> create() {
    // SingleKind is used here and for NavBarPrefs, while OverscanHelper and NonSdkInterfacesHelper
    // use FactoryKind.
    com.rallazo.inject.Kind scope =
        com.rallazo.inject.SingleKind.INSTANCE;
    kotlin.jvm.functions.Function2<com.rallazo.inject.DefinitionContext, com.rallazo.inject.Parameters,
        NavBarController> creator = NavBarController__Factory$Definition.INSTANCE;
    com.rallazo.inject.Qualifier qualifier = null;
    com.rallazo.inject.Scope parentScope =
        com.rallazo.inject.android.ApplicationScope.INSTANCE;
    com.rallazo.inject.Options options =
        com.rallazo.inject.OptionsKt.optionsOf();

    return Bindings.create(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NavBarController.class),
        qualifier, scope, parentScope,
        options, false, false, creator);
  }

}
