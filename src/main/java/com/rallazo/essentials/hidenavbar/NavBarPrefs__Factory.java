/*
 * Registers NavBarPrefs as a SingleKind binding under ApplicationScope with default options. The
 * binding has no qualifier of its own; the qualifier applies only to the Prefs it depends on,
 * inside the Definition.
 */
package com.rallazo.essentials.hidenavbar;

/**
 * @see NavBarPrefs
 */
public final class NavBarPrefs__Factory
    implements com.rallazo.inject.BindingFactory<NavBarPrefs> {

  @Override
  public com.rallazo.inject.Binding<NavBarPrefs> create() {
    com.rallazo.inject.Kind scope =
        com.rallazo.inject.SingleKind.INSTANCE;
    kotlin.jvm.functions.Function2<com.rallazo.inject.DefinitionContext, com.rallazo.inject.Parameters,
        NavBarPrefs> creator = NavBarPrefs__Factory$Definition.INSTANCE;
    // Null because NavBarPrefs itself is unqualified, so NavBarController finds it with a plain
    // class lookup.
    com.rallazo.inject.Qualifier qualifier = null;
    com.rallazo.inject.Scope parentScope =
        com.rallazo.inject.android.ApplicationScope.INSTANCE;
    com.rallazo.inject.Options options =
        com.rallazo.inject.OptionsKt.optionsOf();

    return com.rallazo.inject.Bindings.create(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NavBarPrefs.class),
        qualifier, scope, parentScope,
        options, false, false, creator);
  }

}
