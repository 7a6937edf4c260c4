/*
 * Builds a Shell when the injection container asks for one. Shell_Factory hands the shared
 * INSTANCE to its binding, and invoke casts its two untyped arguments and forwards them to create.
 */
package com.rallazo.essentials.shell;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;

final class ShellFactoryCreator extends Lambda implements Function2 {
  public static final ShellFactoryCreator INSTANCE = new ShellFactoryCreator();
  
  ShellFactoryCreator() {
    super(2);
  }
  
  /**
   * Both arguments are null-checked and then ignored, since Shell is built with no dependencies.
   */
  public final Shell create(DefinitionContext receiver, Parameters params) {
    Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
    Intrinsics.checkParameterIsNotNull(params, "params");
    return new Shell();
  }
  
  @Override
  public Object invoke(Object p1, Object p2) {
    return create((DefinitionContext)p1, (Parameters)p2);
  }
}
