/*
 * Builds Prefs for the injection container. create takes the component from the receiver, fetches
 * the instance bound to class com.rallazo.d.e, and passes it to the Prefs constructor.
 * Prefs_Factory registers INSTANCE as a SINGLE binding under "application_scope", and invoke casts
 * its untyped arguments and forwards them to create.
 */
package com.rallazo.oneplusgestures.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.ComponentHolder;
import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;

final class PrefsFactoryCreator extends Lambda implements Function2 {
  public static final PrefsFactoryCreator INSTANCE = new PrefsFactoryCreator();
  
  PrefsFactoryCreator() {
    super(2);
  }
  
  public final Prefs create(DefinitionContext receiver, Parameters params) {
    Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
    Intrinsics.checkParameterIsNotNull(params, "params");
    // Both null checks run before this cast, so a null argument fails first. A receiver that is
    // not a ComponentHolder fails here, before any lookup happens.
    ComponentHolder scope = (ComponentHolder)receiver;
    // The preferences wrapper is looked up by class on every call; the cast below fails if
    // another type comes back.
    Object prefs = scope.getComponent().get(Reflection.getOrCreateKotlinClass(com.rallazo.d.e.class), null, null);
    return new Prefs((com.rallazo.d.e)prefs);
  }
  
  @Override
  public Object invoke(Object p1, Object p2) {
    return create((DefinitionContext)p1, (Parameters)p2);
  }
}
