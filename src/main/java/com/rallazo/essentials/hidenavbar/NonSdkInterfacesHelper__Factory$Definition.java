/*
 * Builds NonSdkInterfacesHelper from a single Settings dependency. invoke casts the injector's two
 * arguments and delegates to createNonSdkInterfacesHelper. That method resolves Settings from the
 * calling component by class, with no qualifier, and passes it to the constructor. The parameters
 * are only checked for null.
 */
package com.rallazo.essentials.hidenavbar;

final class NonSdkInterfacesHelper__Factory$Definition
    extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  public static final NonSdkInterfacesHelper__Factory$Definition INSTANCE = new NonSdkInterfacesHelper__Factory$Definition();

  NonSdkInterfacesHelper__Factory$Definition() {
    super(2);
  }

  public final NonSdkInterfacesHelper createNonSdkInterfacesHelper(
      com.rallazo.inject.DefinitionContext receiver$0, com.rallazo.inject.Parameters params) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(params, "it");

    // Cast to ScopedComponent to reach its component; other context types fail with
    // ClassCastException.
    com.rallazo.inject.ScopedComponent takeArgument = (com.rallazo.inject.ScopedComponent) receiver$0;
    com.rallazo.settings.Settings takeArgument1;
    com.rallazo.inject.ScopedComponent componentHolder;
    componentHolder = takeArgument;
    com.rallazo.inject.Qualifier qualifier = null;
    kotlin.jvm.functions.Function0 qualifiedInstance =
        null;
    // A null qualifier and a null supplier request the unqualified Settings binding.
    com.rallazo.settings.Settings instance =
        (com.rallazo.settings.Settings) componentHolder.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(com.rallazo.settings.Settings.class), qualifier, qualifiedInstance);
    takeArgument1 = instance;
    com.rallazo.settings.Settings takeArgument2 = takeArgument1;

    NonSdkInterfacesHelper instance1 = new NonSdkInterfacesHelper(
        takeArgument2);

    Object takeArgument3 = instance1;
    return (NonSdkInterfacesHelper) takeArgument3;
  }

  @Override
  public Object invoke(Object receiver$0, Object receiver$1) {
    com.rallazo.inject.DefinitionContext safeCast = (com.rallazo.inject.DefinitionContext) receiver$0;
    com.rallazo.inject.Parameters safeCast1 = (com.rallazo.inject.Parameters)
        receiver$1;
    return createNonSdkInterfacesHelper(safeCast, safeCast1);
  }
}
