/*
 * Builds an ActionExecutor by resolving its nine dependencies from the receiver's component, one
 * lookup per class, and passing them to the constructor in the same order. Three of them have
 * their own bindings here: ActionStore is built by ActionStoreFactoryCreator, Prefs by
 * PrefsFactoryCreator, and Shell by ShellFactoryCreator. ActionExecutor_Factory registers
 * INSTANCE, and invoke casts its two arguments and forwards them to create.
 */
package com.rallazo.oneplusgestures.data.action;

import android.content.Context;
import android.media.AudioManager;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.ComponentHolder;
import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;
import com.rallazo.essentials.shell.Shell;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.util.ForegroundAppProvider;
import com.rallazo.oneplusgestures.util.ScreenUnlocker;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;

final class ActionExecutorFactoryCreator extends Lambda implements Function2 {
  public static final ActionExecutorFactoryCreator INSTANCE = new ActionExecutorFactoryCreator();
  
  ActionExecutorFactoryCreator() {
    super(2);
  }
  
  public final ActionExecutor create(DefinitionContext receiver, Parameters params) {
    Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
    Intrinsics.checkParameterIsNotNull(params, "params");
    // All nine lookups go through this one cast. A receiver that is not a ComponentHolder fails
    // here, before any dependency is fetched.
    ComponentHolder scope = (ComponentHolder)receiver;
    // The lookups run top to bottom, each with null for the two extra arguments. If one lookup
    // throws, the later ones never run and no executor is built.
    Object actionStore = scope.getComponent().get(Reflection.getOrCreateKotlinClass(ActionStore.class), null, null);
    Object audioManager = scope.getComponent().get(Reflection.getOrCreateKotlinClass(AudioManager.class), null, null);
    Object context = scope.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    Object foregroundAppProvider = scope.getComponent().get(Reflection.getOrCreateKotlinClass(ForegroundAppProvider.class), null, null);
    Object inputMethodManager = scope.getComponent().get(Reflection.getOrCreateKotlinClass(InputMethodManager.class), null, null);
    Object permissionHelper = scope.getComponent().get(Reflection.getOrCreateKotlinClass(PermissionHelper.class), null, null);
    Object prefs = scope.getComponent().get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null);
    Object screenUnlocker = scope.getComponent().get(Reflection.getOrCreateKotlinClass(ScreenUnlocker.class), null, null);
    Object shell = scope.getComponent().get(Reflection.getOrCreateKotlinClass(Shell.class), null, null);
    // Each cast throws ClassCastException if the component returned another type for that class.
    // Lookups and constructor arguments both follow the same order, sorted by simple type name. To
    // add a dependency, add a lookup and a cast at the matching position.
    return new ActionExecutor((ActionStore) actionStore, (AudioManager)audioManager, (Context)context, (ForegroundAppProvider)foregroundAppProvider, (InputMethodManager)inputMethodManager, (PermissionHelper)permissionHelper, (Prefs)prefs, (ScreenUnlocker)screenUnlocker, (Shell)shell);
  }
  
  @Override
  public Object invoke(Object p1, Object p2) {
    return create((DefinitionContext)p1, (Parameters)p2);
  }
}
