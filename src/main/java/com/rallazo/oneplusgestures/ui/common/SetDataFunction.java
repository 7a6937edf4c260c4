/*
 * Adapts TypedEpoxyController.setData into a one-argument function object. a(value) casts the
 * value to Integer and forwards it, while a(), b() and c() report the TypedEpoxyController class,
 * the name setData and its erased JVM descriptor.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.airbnb.epoxy.TypedEpoxyController;

final class SetDataFunction extends e.d.b.g_2 implements e.d.a.b_2 {
   SetDataFunction(TypedEpoxyController controller) {
      super(1, controller);
   }

   @Override
   public Object a(Object value) {
      setControllerData((Integer) value);
      return e.q.a;
   }

   /**
    * Casts field b to TypedEpoxyController and calls setData; a null value is passed through
    * unchanged.
    */
   public final void setControllerData(Integer data) {
      ((TypedEpoxyController) this.b).setData(data);
   }

   @Override
   public final e.f.c_2 a() {
      return e.d.b.m.a(TypedEpoxyController.class);
   }

   @Override
   public final String b() {
      return "setData";
   }

   @Override
   public final String c() {
      return "setData(Ljava/lang/Object;)V";
   }
}
