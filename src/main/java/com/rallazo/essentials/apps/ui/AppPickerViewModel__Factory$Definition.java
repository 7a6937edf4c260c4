/*
 * Builds an AppPickerViewModel for the injector by fetching its three dependencies from the
 * calling component and passing them to the constructor. The injector calls invoke with a
 * definition context and parameters. invoke casts both and delegates to createAppPickerViewModel,
 * which looks up AppPickerArgs, AppStore and Router in that order, each by class with no
 * qualifier, and then constructs the view model. The parameters object is checked for null but
 * never read.
 */
package com.rallazo.essentials.apps.ui;

import com.rallazo.essentials.apps.AppStore;

final class AppPickerViewModel__Factory$Definition
    extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  /**
   * One shared stateless instance; AppPickerViewModel__Factory hands this object to the injector
   * as the binding's creator.
   */
  public static final AppPickerViewModel__Factory$Definition INSTANCE = new AppPickerViewModel__Factory$Definition();

  AppPickerViewModel__Factory$Definition() {
    // Arity 2 tells the Kotlin Lambda base that this function takes two arguments, matching
    // Function2.
    super(2);
  }

  public final AppPickerViewModel createAppPickerViewModel(
      com.rallazo.inject.DefinitionContext receiver$0, com.rallazo.inject.Parameters params) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(params, "it");

    // The context is cast to ScopedComponent so its component can be queried. A context of any
    // other type fails here with a ClassCastException, before any dependency is fetched.
    com.rallazo.inject.ScopedComponent takeArgument0 = (com.rallazo.inject.ScopedComponent) receiver$0;
    com.rallazo.inject.Qualifier qualifier = null;
    kotlin.jvm.functions.Function0 qualifiedInstance =
        null;
    AppPickerArgs takeArgument;
    com.rallazo.inject.ScopedComponent componentHolder;
    componentHolder = takeArgument0;
    // A null qualifier and a null qualified-instance supplier request the plain, unqualified
    // AppPickerArgs, keyed only by its Kotlin class.
    AppPickerArgs instance = (AppPickerArgs) componentHolder.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPickerArgs.class), qualifier, qualifiedInstance);
    takeArgument = instance;
    AppPickerArgs takeArgument1 = takeArgument;
    AppStore takeArgument2;
    com.rallazo.inject.ScopedComponent componentHolder1;
    componentHolder1 = takeArgument0;
    qualifier = null;
    qualifiedInstance = null;
    AppStore instance1 = (AppStore) componentHolder1.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppStore.class), qualifier, qualifiedInstance);
    takeArgument2 = instance1;
    AppStore takeArgument3 = takeArgument2;
    com.rallazo.traveler.Router takeArgument4;
    com.rallazo.inject.ScopedComponent componentHolder2;
    componentHolder2 = takeArgument0;
    qualifier = null;
    qualifiedInstance = null;
    com.rallazo.traveler.Router instance2 = (com.rallazo.traveler.Router) componentHolder2.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(com.rallazo.traveler.Router.class), qualifier, qualifiedInstance);
    takeArgument4 = instance2;
    com.rallazo.traveler.Router takeArgument5 = takeArgument4;

    // Arguments follow the lookup order: args, store, router.
    AppPickerViewModel instance3 = new AppPickerViewModel(
        takeArgument1, takeArgument3, takeArgument5);

    Object takeArgument6 = instance3;
    return (AppPickerViewModel) takeArgument6;
  }

  @Override
  public Object invoke(Object receiver$0, Object receiver$1) {
    // Both casts throw ClassCastException if the injector passes other types.
    com.rallazo.inject.DefinitionContext safeCast = (com.rallazo.inject.DefinitionContext) receiver$0;
    com.rallazo.inject.Parameters safeCast1 = (com.rallazo.inject.Parameters)
        receiver$1;
    return createAppPickerViewModel(safeCast, safeCast1);
  }
}
