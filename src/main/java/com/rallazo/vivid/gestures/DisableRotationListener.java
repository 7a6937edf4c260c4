/*
 * Wraps RotationListener.disable() as a function object that takes no arguments. RotationEmitter
 * can then put it in a FunctionDisposable for the emitter. Running j_ calls disable on the object
 * in field b, which is the listener passed up through the constructor.
 */
package com.rallazo.vivid.gestures;

import c.e.b.i;
import c.e.b.w;
import c.v;

final class DisableRotationListener extends i implements c.e.a.a_2 {
   DisableRotationListener(RotationListener listener) {
      super(0, listener);
   }

   @Override
   public final c.h.c_2 a() {
      return w.a(RotationListener.class);
   }

   @Override
   public final String b() {
      return "disable";
   }

   /**
    * b returns the method name and c returns its JVM descriptor, which has no arguments and a void
    * return.
    */
   @Override
   public final String c() {
      return "disable()V";
   }

   public final void invokeDisable() {
      ((RotationListener) this.b).disable();
   }

   @Override
   public Object j_() {
      this.invokeDisable();
      return v.a;
   }
}
