/*
 * Function reference that passes a Boolean to the a method of the com.rallazo.d.i preference it
 * was built with. NavBarManager subscribes it so that hideNavBar values are written into
 * manageNavBar. getName and getSignature report it as set(Object).
 */
package com.rallazo.oneplusgestures.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ManageNavBarSetter extends FunctionReference implements Function1 {
   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(com.rallazo.d.i.class);
   }

   public final void setManageNavBar(boolean value) {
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

   ManageNavBarSetter(com.rallazo.d.i preference) {
      // Arity 1, with the preference stored as the bound receiver that setManageNavBar casts back.
      super(1, preference);
   }

   @Override
   public Object invoke(Object value) {
      // Unboxing means a null or non-Boolean value throws. Unit is returned to satisfy Function1.
      this.setManageNavBar(((Boolean)value).booleanValue());
      return Unit.INSTANCE;
   }
}
