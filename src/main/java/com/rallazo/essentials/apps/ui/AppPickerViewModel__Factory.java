/*
 * Registers how AppPickerViewModel is produced. It is a FactoryKind binding with no qualifier,
 * tied to ViewModelScope and given default options. Its creator is the shared Definition instance,
 * which builds the view model from injected dependencies.
 */
package com.rallazo.essentials.apps.ui;

/**
 * @see AppPickerViewModel
 */
public final class AppPickerViewModel__Factory
    implements com.rallazo.inject.BindingFactory<AppPickerViewModel> {

  @Override
  public com.rallazo.inject.Binding<AppPickerViewModel> create() {
    com.rallazo.inject.Kind scope =
        com.rallazo.inject.FactoryKind.INSTANCE;
    kotlin.jvm.functions.Function2<com.rallazo.inject.DefinitionContext, com.rallazo.inject.Parameters,
        AppPickerViewModel> creator = AppPickerViewModel__Factory$Definition.INSTANCE;
    com.rallazo.inject.Qualifier qualifier = null;
    // ViewModelScope is the parent scope here, while CheckableAppsViewModel's binding passes null.
    com.rallazo.inject.Scope parentScope =
        com.rallazo.essentials.injection.ViewModelScope.INSTANCE;
    com.rallazo.inject.Options options =
        com.rallazo.inject.OptionsKt.optionsOf();

    return com.rallazo.inject.Bindings.create(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPickerViewModel.class),
        qualifier, scope, parentScope,
        options, false, false, creator);
  }

}
