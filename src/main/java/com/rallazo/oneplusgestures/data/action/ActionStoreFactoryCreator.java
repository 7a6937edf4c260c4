/*
 * Builds an ActionStore from the Context bound in the receiver's component. ActionStore_Factory
 * registers INSTANCE as a FACTORY binding, and ActionExecutorFactoryCreator looks ActionStore up
 * by class.
 */
package com.rallazo.oneplusgestures.data.action;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.ComponentHolder;
import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;

final class ActionStoreFactoryCreator extends Lambda implements Function2 {
  public static final ActionStoreFactoryCreator INSTANCE = new ActionStoreFactoryCreator();
  
  ActionStoreFactoryCreator() {
    super(2);
  }
  
  public final ActionStore create(DefinitionContext receiver, Parameters params) {
    Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
    Intrinsics.checkParameterIsNotNull(params, "params");
    // The null checks run first and this cast runs next. A null argument therefore fails before a
    // receiver that is not a ComponentHolder, and both fail before the Context lookup.
    ComponentHolder scope = (ComponentHolder)receiver;
    Object context = scope.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    return new ActionStore((Context)context);
  }
  
  @Override
  public Object invoke(Object p1, Object p2) {
    return create((DefinitionContext)p1, (Parameters)p2);
  }
}
