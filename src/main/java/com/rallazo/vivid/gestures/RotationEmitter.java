/*
 * Builds the rotation stream behind GesturesManager.rotationChanges. On each subscription it seeds
 * a shared holder with the current display rotation and attaches a FunctionDisposable that
 * disables the listener. It then starts a RotationListener that writes to the same holder, so the
 * listener compares each reading with the last value emitted, including the seed.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import c.e.b.k;
import c.e.b.l;
import c.e.b.v;

final class RotationEmitter extends l implements c.e.a.b_2 {
   final GesturesManager manager;

   RotationEmitter(GesturesManager manager) {
      super(1);
      this.manager = manager;
   }

   public final void subscribe(b.b.d_2 emitter) {
      k.b(emitter, "e");
      v.a_2 lastRotation = new v.a_2();
      Object systemService = ContextCompat.getSystemService((Context)GesturesManager.getService(manager), WindowManager.class);
      if (systemService == null) {
         k.a();
      }
      Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
      lastRotation.a = defaultDisplay.getRotation();

      RotationListener listener = new RotationListener(this, lastRotation, emitter, (Context)GesturesManager.getService(manager), 3);
      c.e.a.a_2 disableListener = new DisableRotationListener(listener);

      // The disable hook reaches the emitter before enable is called.
      emitter.a((b.b.d.d_2)(new FunctionDisposable(disableListener)));
      listener.enable();
      // The seed is emitted at once. GesturesManager drops it through RotationChangeFilter when it
      // equals the rotation seen at attach.
      emitter.a(Integer.valueOf(lastRotation.a));
   }

   @Override
   public Object invoke(Object o) {
      this.subscribe((b.b.d_2)o);
      return c.v.a;
   }
}
