/*
 * Forwards configuration changes into a stream. configChanges passes an instance to
 * ContextCallbacks.registerConfigChangeCallback, and each Configuration it receives leads to
 * emitter.a(v.a) on the emitter captured at construction.
 */
package com.rallazo.vivid.gestures;

import android.content.res.Configuration;

import c.e.b.k;
import c.e.b.l;
import c.v;

final class ConfigChangeCallback extends l implements c.e.a.b_2 {
   final b.b.d_2 emitter;

   ConfigChangeCallback(b.b.d_2 emitter) {
      super(1);
      this.emitter = emitter;
   }

   public final void emitChange(Configuration it) {
      k.b(it, "it");
      emitter.a(v.a);
   }

   @Override
   public Object invoke(Object o) {
      this.emitChange((Configuration)o);
      return v.a;
   }
}
