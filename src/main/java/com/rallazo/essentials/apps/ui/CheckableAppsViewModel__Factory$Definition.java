/*
 * Builds a CheckableAppsViewModel for the injector from one value supplied by the caller and one
 * injected dependency. invoke casts its two arguments and delegates to
 * createCheckableAppsViewModel. That method reads a Boolean from position 0 of the parameters,
 * resolves AppStore from the calling component without a qualifier, and passes both to the
 * constructor.
 */
package com.rallazo.essentials.apps.ui;

import com.rallazo.essentials.apps.AppStore;

final class CheckableAppsViewModel__Factory$Definition
    extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  public static final CheckableAppsViewModel__Factory$Definition INSTANCE = new CheckableAppsViewModel__Factory$Definition();

  CheckableAppsViewModel__Factory$Definition() {
    super(2);
  }

  public final CheckableAppsViewModel createCheckableAppsViewModel(
      com.rallazo.inject.DefinitionContext receiver$0, com.rallazo.inject.Parameters params) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(params, "params");

    // Callers must supply a Boolean as the first parameter. A value of another type throws
    // ClassCastException, and a null throws NullPointerException when it is unboxed into the
    // primitive. Example: parameters holding true give new CheckableAppsViewModel(true, store).
    boolean takeArgument = (Boolean) params.get(0);
    // Cast to ScopedComponent so its component can be asked for AppStore.
    com.rallazo.inject.ScopedComponent takeArgument0 = (com.rallazo.inject.ScopedComponent) receiver$0;
    com.rallazo.inject.Qualifier qualifier = null;
    kotlin.jvm.functions.Function0 qualifiedInstance =
        null;
    AppStore takeArgument1;
    com.rallazo.inject.ScopedComponent componentHolder;
    componentHolder = takeArgument0;
    // These resets repeat the initial nulls, so the AppStore lookup stays unqualified.
    qualifier = null;
    qualifiedInstance = null;
    AppStore instance = (AppStore) componentHolder.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppStore.class), qualifier, qualifiedInstance);
    takeArgument1 = instance;
    AppStore takeArgument2 = takeArgument1;

    CheckableAppsViewModel instance1 = new CheckableAppsViewModel(
        takeArgument, takeArgument2);

    Object takeArgument3 = instance1;
    return (CheckableAppsViewModel) takeArgument3;
  }

  @Override
  public Object invoke(Object receiver$0, Object receiver$1) {
    com.rallazo.inject.DefinitionContext safeCast = (com.rallazo.inject.DefinitionContext) receiver$0;
    com.rallazo.inject.Parameters safeCast1 = (com.rallazo.inject.Parameters)
        receiver$1;
    return createCheckableAppsViewModel(safeCast, safeCast1);
  }
}
