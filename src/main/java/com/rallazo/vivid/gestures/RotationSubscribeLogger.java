/*
 * Singleton consumer given to the rotation chain in GesturesManager. It ignores the disposable it
 * receives and passes "sub for rotation" to d.a.a_2.a when d.a.a_2.a() is above zero.
 */
package com.rallazo.vivid.gestures;

final class RotationSubscribeLogger<T> implements b.b.d.e<b.b.b.b_2> {
   public static final RotationSubscribeLogger INSTANCE = new RotationSubscribeLogger();

   @Override
   public final void a(b.b.b.b_2 disposable) {
      Throwable throwable = (Throwable)null;
      if(d.a.a_2.a() > 0) {
         d.a.a_2.a(throwable, "sub for rotation");
      }
   }
}
