/*
 * Builds a NavBarController from six dependencies, all taken from the calling component. invoke
 * casts its two arguments and delegates to createNavBarController. That method fetches
 * Application, BroadcastFactory, KeyguardManager, NonSdkInterfacesHelper, NavBarPrefs and
 * OverscanHelper in that order, each by class alone with no qualifier, and passes them to the
 * constructor in the same order. The parameters argument is only checked for null.
 * NonSdkInterfacesHelper, NavBarPrefs and OverscanHelper each have a binding factory in this
 * package.
 */
package com.rallazo.essentials.hidenavbar;

import android.app.Application;
import android.app.KeyguardManager;

import com.rallazo.essentials.util.BroadcastFactory;

final class NavBarController__Factory$Definition
    extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  /**
   * Single shared instance; NavBarController__Factory uses it as the creator.
   */
  public static final NavBarController__Factory$Definition INSTANCE = new NavBarController__Factory$Definition();

  NavBarController__Factory$Definition() {
    // Declares two arguments to the Kotlin Lambda base, matching Function2.
    super(2);
  }

  public final NavBarController createNavBarController(
      com.rallazo.inject.DefinitionContext receiver$0, com.rallazo.inject.Parameters params) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(params, "it");

    // Every lookup below goes through this one ScopedComponent. A context that is not one fails
    // with ClassCastException before any dependency is fetched.
    com.rallazo.inject.ScopedComponent takeArgument = (com.rallazo.inject.ScopedComponent) receiver$0;
    Application takeArgument1;
    com.rallazo.inject.ScopedComponent componentHolder;
    componentHolder = takeArgument;
    com.rallazo.inject.Qualifier qualifier = null;
    kotlin.jvm.functions.Function0 qualifiedInstance =
        null;
    // The Android Application is looked up by class. The qualifier and supplier are null, so only
    // the unqualified binding is requested.
    Application instance = (Application) componentHolder.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Application.class), qualifier, qualifiedInstance);
    takeArgument1 = instance;
    Application takeArgument2 = takeArgument1;
    BroadcastFactory takeArgument3;
    com.rallazo.inject.ScopedComponent componentHolder1;
    componentHolder1 = takeArgument;
    qualifier = null;
    qualifiedInstance = null;
    BroadcastFactory instance1 =
        (BroadcastFactory) componentHolder1.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BroadcastFactory.class), qualifier, qualifiedInstance);
    takeArgument3 = instance1;
    BroadcastFactory takeArgument4 = takeArgument3;
    KeyguardManager takeArgument5;
    com.rallazo.inject.ScopedComponent componentHolder2;
    componentHolder2 = takeArgument;
    qualifier = null;
    qualifiedInstance = null;
    // KeyguardManager is taken from the component like the other dependencies, not obtained from
    // the Application.
    KeyguardManager instance2 =
        (KeyguardManager) componentHolder2.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(KeyguardManager.class), qualifier, qualifiedInstance);
    takeArgument5 = instance2;
    KeyguardManager takeArgument6 = takeArgument5;
    NonSdkInterfacesHelper takeArgument7;
    com.rallazo.inject.ScopedComponent componentHolder3;
    componentHolder3 = takeArgument;
    qualifier = null;
    qualifiedInstance = null;
    // NonSdkInterfacesHelper's own factory registers it as FactoryKind with no parent scope; its
    // Definition needs Settings from the component.
    NonSdkInterfacesHelper instance3 =
        (NonSdkInterfacesHelper) componentHolder3.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NonSdkInterfacesHelper.class), qualifier, qualifiedInstance);
    takeArgument7 = instance3;
    NonSdkInterfacesHelper takeArgument8 = takeArgument7;
    NavBarPrefs takeArgument9;
    com.rallazo.inject.ScopedComponent componentHolder4;
    componentHolder4 = takeArgument;
    qualifier = null;
    qualifiedInstance = null;
    // NavBarPrefs is registered by its own factory as SingleKind under ApplicationScope, and it is
    // built around a qualified Prefs.
    NavBarPrefs instance4 =
        (NavBarPrefs) componentHolder4.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NavBarPrefs.class), qualifier, qualifiedInstance);
    takeArgument9 = instance4;
    NavBarPrefs takeArgument10 = takeArgument9;
    OverscanHelper takeArgument11;
    com.rallazo.inject.ScopedComponent componentHolder5;
    componentHolder5 = takeArgument;
    qualifier = null;
    qualifiedInstance = null;
    // OverscanHelper is a FactoryKind binding with no dependencies.
    OverscanHelper instance5 =
        (OverscanHelper) componentHolder5.getComponent().get(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(OverscanHelper.class), qualifier, qualifiedInstance);
    takeArgument11 = instance5;
    OverscanHelper takeArgument12 = takeArgument11;

    // Constructor arguments follow the lookup order: application, broadcast factory, keyguard
    // manager, helper, prefs, overscan helper. All six have distinct types, so swapping two would
    // not compile.
    NavBarController instance6 = new NavBarController(
        takeArgument2, takeArgument4,
        takeArgument6, takeArgument8,
        takeArgument10, takeArgument12);

    Object takeArgument13 = instance6;
    return (NavBarController) takeArgument13;
  }

  @Override
  public Object invoke(Object receiver$0, Object receiver$1) {
    com.rallazo.inject.DefinitionContext safeCast = (com.rallazo.inject.DefinitionContext) receiver$0;
    com.rallazo.inject.Parameters safeCast1 = (com.rallazo.inject.Parameters)
        receiver$1;
    return createNavBarController(safeCast, safeCast1);
  }
}
