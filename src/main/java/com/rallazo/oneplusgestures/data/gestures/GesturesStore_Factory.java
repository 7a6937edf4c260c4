/*
 * Registers GesturesStore as a SINGLE-kind definition under the "application_scope" name, whose
 * Creator wraps one SharedPreferences instance.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.SharedPreferences;

import c.e.a.m;
import c.e.b.k;
import c.e.b.t;

import com.rallazo.a.aa;
import com.rallazo.a.q;

public final class GesturesStore_Factory implements com.rallazo.a.e<GesturesStore> {
  @Override
  public final com.rallazo.a.b_2<GesturesStore> a() {
    return com.rallazo.a.b_2.a.a(t.a(GesturesStore.class), null, com.rallazo.a.b_2.b_3.SINGLE, "application_scope", new com.rallazo.a.a_2(null, 1, null), false, false, (m) Creator.INSTANCE);
  }

  static final class Creator extends k implements m {
    public static final Creator INSTANCE = new Creator();

    Creator() {
      super(2);
    }

    public final GesturesStore create(
        com.rallazo.a.k receiver, aa params) {
      q scope = (q) receiver;
      c.e.a.a_2 parameters = (c.e.a.a_2) null;
      // This lookup uses the qualifier "gestures_prefs" instead of null, so the store gets the
      // SharedPreferences bound under that name rather than the unqualified binding; any
      // parameters the caller passes are not used.
      SharedPreferences sharedPreferences = (SharedPreferences) scope.d_().a(t.a(SharedPreferences.class), "gestures_prefs", parameters);
      return new GesturesStore(sharedPreferences);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
      return create((com.rallazo.a.k) p1, (aa) p2);
    }
  }
}
