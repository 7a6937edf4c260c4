/*
 * Supplies OverscanHelper through the injector. It needs no dependencies, so createOverscanHelper
 * only checks its arguments for null and calls the no-argument constructor. invoke casts the
 * injector's arguments before delegating.
 */
package com.rallazo.essentials.hidenavbar;

final class OverscanHelper__Factory$Definition
    extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  public static final OverscanHelper__Factory$Definition INSTANCE = new OverscanHelper__Factory$Definition();

  OverscanHelper__Factory$Definition() {
    super(2);
  }

  public final OverscanHelper createOverscanHelper(
      com.rallazo.inject.DefinitionContext receiver$0, com.rallazo.inject.Parameters params) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(params, "it");

    // Neither the context nor the parameters are used to build the helper.
    return new OverscanHelper();
  }

  @Override
  public Object invoke(Object receiver$0, Object receiver$1) {
    com.rallazo.inject.DefinitionContext safeCast = (com.rallazo.inject.DefinitionContext) receiver$0;
    com.rallazo.inject.Parameters safeCast1 = (com.rallazo.inject.Parameters)
        receiver$1;
    return createOverscanHelper(safeCast, safeCast1);
  }
}
