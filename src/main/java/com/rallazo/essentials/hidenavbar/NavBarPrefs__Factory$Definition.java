/*
 * Builds NavBarPrefs around a Prefs store. invoke casts its arguments and delegates to
 * createNavBarPrefs, which asks the calling component for the Prefs tagged with
 * NavBarPrefsQualifier and wraps it. The parameters are checked for null but not read.
 */
package com.rallazo.essentials.hidenavbar;

final class NavBarPrefs__Factory$Definition
    extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  public static final NavBarPrefs__Factory$Definition INSTANCE = new NavBarPrefs__Factory$Definition();

  NavBarPrefs__Factory$Definition() {
    super(2);
  }

  public final NavBarPrefs createNavBarPrefs(
      com.rallazo.inject.DefinitionContext receiver$0, com.rallazo.inject.Parameters params) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(params, "it");

    com.rallazo.inject.ScopedComponent takeArgument = (com.rallazo.inject.ScopedComponent) receiver$0;
    com.rallazo.prefs.Prefs takeArgument1;
    com.rallazo.inject.ScopedComponent componentHolder;
    componentHolder = takeArgument;
    // Of the lookups shown, only this one passes a qualifier. It therefore selects the Prefs
    // registered under NavBarPrefsQualifier, not an unqualified Prefs.
    com.rallazo.inject.Qualifier qualifier =
        NavBarPrefsQualifier.INSTANCE;
    kotlin.jvm.functions.Function0 qualifiedInstance =
        null;
    com.rallazo.prefs.Prefs instance =
        (com.rallazo.prefs.Prefs) componentHolder.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(com.rallazo.prefs.Prefs.class), qualifier, qualifiedInstance);
    takeArgument1 = instance;
    com.rallazo.prefs.Prefs takeArgument2 = takeArgument1;

    // The resolved Prefs is the only constructor argument.
    NavBarPrefs instance1 = new NavBarPrefs(
        takeArgument2);

    Object takeArgument3 = instance1;
    return (NavBarPrefs) takeArgument3;
  }

  @Override
  public Object invoke(Object receiver$0, Object receiver$1) {
    com.rallazo.inject.DefinitionContext safeCast = (com.rallazo.inject.DefinitionContext) receiver$0;
    com.rallazo.inject.Parameters safeCast1 = (com.rallazo.inject.Parameters)
        receiver$1;
    return createNavBarPrefs(safeCast, safeCast1);
  }
}
