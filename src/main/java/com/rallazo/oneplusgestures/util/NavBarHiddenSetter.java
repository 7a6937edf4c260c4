/*
 * Function reference that passes a Boolean to the a method of the com.rallazo.d.i preference it
 * was built with. NavBarManager subscribes it so that HideNavBarFilter's result is written into
 * navBarHidden. getName and getSignature report it as set(Object).
 */
package com.rallazo.oneplusgestures.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class NavBarHiddenSetter extends FunctionReference implements Function1 {
   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(com.rallazo.d.i.class);
   }

   public final void setNavBarHidden(boolean value) {
      ((com.rallazo.d.i)this.receiver).a(Boolean.valueOf(value));
   }

   @Override
   public final String getName() {
      return "set";
   }

   @Override
   public final String getSignature() {
      return "set(Ljava/lang/Object;)V";
   }

   NavBarHiddenSetter(com.rallazo.d.i preference) {
      // Arity 1, with the preference stored as the bound receiver that setNavBarHidden casts back.
      super(1, preference);
   }

   @Override
   public Object invoke(Object value) {
      // Unboxing means a null or non-Boolean value throws. Unit is returned to satisfy Function1.
      this.setNavBarHidden(((Boolean)value).booleanValue());
      return Unit.INSTANCE;
   }
}
