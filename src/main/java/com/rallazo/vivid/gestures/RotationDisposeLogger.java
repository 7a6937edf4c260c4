/*
 * Singleton action given to the rotation chain in GesturesManager. a passes "dispose rotation" to
 * d.a.a_2.a whenever d.a.a_2.a() is above zero.
 */
package com.rallazo.vivid.gestures;

final class RotationDisposeLogger implements b.b.d.a_2 {
   public static final RotationDisposeLogger INSTANCE = new RotationDisposeLogger();

   @Override
   public final void a() {
      Throwable throwable = (Throwable)null;
      if(d.a.a_2.a() > 0) {
         d.a.a_2.a(throwable, "dispose rotation");
      }

   }
}
