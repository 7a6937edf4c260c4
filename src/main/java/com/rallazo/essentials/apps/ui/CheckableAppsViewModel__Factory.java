/*
 * Describes the CheckableAppsViewModel binding: FactoryKind, no qualifier, no parent scope and
 * default options. Its creator is the shared Definition, which expects a Boolean parameter at
 * creation time.
 */
package com.rallazo.essentials.apps.ui;

/**
 * @see CheckableAppsViewModel
 */
public final class CheckableAppsViewModel__Factory
    implements com.rallazo.inject.BindingFactory<CheckableAppsViewModel> {

  @Override
  public com.rallazo.inject.Binding<CheckableAppsViewModel> create() {
    com.rallazo.inject.Kind scope =
        com.rallazo.inject.FactoryKind.INSTANCE;
    kotlin.jvm.functions.Function2<com.rallazo.inject.DefinitionContext, com.rallazo.inject.Parameters,
        CheckableAppsViewModel> creator = CheckableAppsViewModel__Factory$Definition.INSTANCE;
    com.rallazo.inject.Qualifier qualifier = null;
    // The parent scope is null, unlike AppPickerViewModel's binding, which uses ViewModelScope.
    com.rallazo.inject.Scope parentScope =
        null;
    com.rallazo.inject.Options options =
        com.rallazo.inject.OptionsKt.optionsOf();

    return com.rallazo.inject.Bindings.create(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CheckableAppsViewModel.class),
        qualifier, scope, parentScope,
        options, false, false, creator);
  }

}
