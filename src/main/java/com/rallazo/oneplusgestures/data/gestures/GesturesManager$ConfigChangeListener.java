/*
 * Forwards each configuration change to the emitter it was built with, passing v.a and ignoring
 * the Configuration; configChanges in GesturesManager registers it through ConfigCallbacks.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.res.Configuration;

import c.v;

final class GesturesManager$ConfigChangeListener extends c.e.b.l implements c.e.a.b_2 {
   final b.b.d_2 $emitter;

   GesturesManager$ConfigChangeListener(b.b.d_2 emitter) {
      super(1);
      this.$emitter = emitter;
   }

   public final void onConfigurationChanged(Configuration it) {
      this.$emitter.a(v.a);
   }

   @Override
   public Object invoke(Object configuration) {
      this.onConfigurationChanged((Configuration)configuration);
      return v.a;
   }
}
