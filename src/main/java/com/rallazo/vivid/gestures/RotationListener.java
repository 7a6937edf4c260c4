/*
 * Turns orientation sensor callbacks into display-rotation changes. It ignores the degree value
 * and reads Display.getRotation() instead. It emits only when that value differs from the holder
 * shared with RotationEmitter, then stores the new value.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import c.e.b.k;
import c.e.b.v;

public final class RotationListener extends OrientationEventListener {
   final RotationEmitter rotationEmitter;
   final v.a_2 lastRotation;
   final b.b.d_2 emitter;

   RotationListener(RotationEmitter rotationEmitter, v.a_2 lastRotation, b.b.d_2 emitter, Context context, int rate) {
      super(context, rate);
      this.rotationEmitter = rotationEmitter;
      this.lastRotation = lastRotation;
      this.emitter = emitter;
   }

   @Override
   public void onOrientationChanged(int orientation) {
      Object systemService = ContextCompat.getSystemService((Context) GesturesManager.getService(rotationEmitter.manager), WindowManager.class);
      if (systemService == null) {
         k.a();
      }
      Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
      int currentRotation = defaultDisplay.getRotation();
      // Example: with the holder at 0 and the display now at 1, it emits 1 and stores 1, so later
      // callbacks emit nothing while the display stays at 1.
      if(currentRotation != lastRotation.a) {
         emitter.a(Integer.valueOf(currentRotation));
         lastRotation.a = currentRotation;
      }
   }
}
