/*
 * Turns orientation sensor callbacks into display-rotation values for one subscription made by
 * RotationObservable. It shares the rotationRef holder with that observable, which seeds it with
 * the rotation at subscribe time, so only real changes reach the emitter.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import c.e.b.s;

public final class GesturesManager$RotationListener extends OrientationEventListener {
   final GesturesManager$RotationObservable this$1;
   final s.a_2 $rotationRef;
   final b.b.d_2 $emitter;

   GesturesManager$RotationListener(GesturesManager$RotationObservable observable, s.a_2 rotationRef, b.b.d_2 emitter, Context context, int rate) {
      super(context, rate);
      this.this$1 = observable;
      this.$rotationRef = rotationRef;
      this.$emitter = emitter;
   }

   @Override
   public void onOrientationChanged(int orientation) {
      // The orientation angle argument is ignored; the display's rotation is read through the
      // service context on each callback instead.
      WindowManager windowManager = (WindowManager)ContextCompat.getSystemService((Context)GesturesManager.getService(this.this$1.this$0), WindowManager.class);
      Display display = windowManager.getDefaultDisplay();
      int rotation = display.getRotation();
      // Many sensor callbacks arrive without a rotation change, so only a new value is emitted.
      // For example, with 0 stored, callbacks while the display stays at 0 emit nothing, then a
      // turn to 1 emits 1 and stores 1.
      if (rotation != this.$rotationRef.a) {
         this.$emitter.a(Integer.valueOf(rotation));
         this.$rotationRef.a = rotation;
      }

   }
}
