/*
 * Runs the disable method of the GesturesManager$RotationListener it wraps whenever j_ is invoked.
 * RotationObservable passes it, wrapped in FunctionCancellable, to the emitter before enabling the
 * listener.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;
import c.v;

final class GesturesManager$DisableAction extends c.e.b.i implements c.e.a.a_2 {
   GesturesManager$DisableAction(GesturesManager$RotationListener listener) {
      super(0, listener);
   }

   @Override
   public final c.h.c_2 a() {
      return t.a(GesturesManager$RotationListener.class);
   }

   @Override
   public final String b() {
      return "disable";
   }

   @Override
   public final String c() {
      return "disable()V";
   }

   /**
    * Casts the stored receiver back to the listener given to the constructor; j_ relies on this
    * call.
    */
   public final void invokeDisable() {
      ((GesturesManager$RotationListener)this.b).disable();
   }

   @Override
   public Object j_() {
      this.invokeDisable();
      return v.a;
   }
}
