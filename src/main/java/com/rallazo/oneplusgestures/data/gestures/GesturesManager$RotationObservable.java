/*
 * Builds the subscribe logic for GesturesManager.screenRotations. Each subscription gets its own
 * rotation holder and RotationListener. It registers a cancel action that disables that listener,
 * then enables the listener and emits the current rotation, so a subscriber sees a value at once
 * and later only changes.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import c.e.b.s;
import c.v;

final class GesturesManager$RotationObservable extends c.e.b.l implements c.e.a.b_2 {
   final GesturesManager this$0;

   GesturesManager$RotationObservable(GesturesManager manager) {
      super(1);
      this.this$0 = manager;
   }

   public final void subscribe(b.b.d_2<Integer> e) {
      // Fresh holder per subscription, shared with the listener, so parallel subscriptions never
      // see each other's last rotation.
      s.a_2 rotationRef = new s.a_2();
      WindowManager windowManager = (WindowManager)ContextCompat.getSystemService((Context)GesturesManager.getService(this.this$0), WindowManager.class);
      Display display = windowManager.getDefaultDisplay();
      rotationRef.a = display.getRotation();
      GesturesManager$RotationListener rotationListener = new GesturesManager$RotationListener(this, rotationRef, e, (Context)GesturesManager.getService(this.this$0), 3);
      c.e.a.a_2 disableAction = (c.e.a.a_2)(new GesturesManager$DisableAction(rotationListener));
      // Registered before enable so that ending the subscription can always reach the listener's
      // disable.
      e.a((b.b.d.d_2)(new FunctionCancellable(disableAction)));
      rotationListener.enable();
      // Emitted after enabling; rotationChangesWhileScreenOn in GesturesManager filters out a
      // value equal to the attach-time rotation.
      e.a(Integer.valueOf(rotationRef.a));
   }

   @Override
   public Object invoke(Object emitter) {
      this.subscribe((b.b.d_2)emitter);
      return v.a;
   }
}
