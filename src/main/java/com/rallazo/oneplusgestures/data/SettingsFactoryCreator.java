/*
 * Builds Settings by fetching the instance bound to class com.rallazo.e.d_2 from the receiver's
 * component and passing it to the constructor. Settings_Factory registers INSTANCE as a SINGLE
 * binding under "application_scope", and invoke casts its two untyped arguments and forwards them
 * to create.
 */
package com.rallazo.oneplusgestures.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.injection.ComponentHolder;
import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;

final class SettingsFactoryCreator extends Lambda implements Function2 {
  public static final SettingsFactoryCreator INSTANCE = new SettingsFactoryCreator();
  
  SettingsFactoryCreator() {
    super(2);
  }
  
  public final Settings create(DefinitionContext receiver, Parameters params) {
    Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
    Intrinsics.checkParameterIsNotNull(params, "params");
    // The receiver must also be a ComponentHolder. Both null checks run before this cast, so a
    // null argument fails first and never reaches the lookup.
    ComponentHolder scope = (ComponentHolder)receiver;
    // The system settings wrapper is looked up by class on every call; the cast below fails if
    // another type comes back.
    Object systemSettings = scope.getComponent().get(Reflection.getOrCreateKotlinClass(com.rallazo.e.d_2.class), null, null);
    return new Settings((com.rallazo.e.d_2)systemSettings);
  }
  
  @Override
  public Object invoke(Object p1, Object p2) {
    return create((DefinitionContext)p1, (Parameters)p2);
  }
}
