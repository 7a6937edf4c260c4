/*
 * Registers how to build a GesturesController: a() returns a FACTORY-kind definition with no scope
 * name whose builder is the shared Creator. Creator.create takes the edge, position and effect
 * from the caller's positional parameters and resolves Context and Prefs straight from the scope,
 * while GestureHelper arrives as an ac handle from r.c.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;

import c.e.a.m;
import c.e.b.k;
import c.e.b.t;

import com.rallazo.a.aa;
import com.rallazo.a.ac;
import com.rallazo.a.q;
import com.rallazo.a.r;
import com.rallazo.oneplusgestures.data.Prefs;

public final class GesturesController_Factory implements com.rallazo.a.e<GesturesController> {
  @Override
  public final com.rallazo.a.b_2<GesturesController> a() {
    return com.rallazo.a.b_2.a.a(t.a(GesturesController.class), null, com.rallazo.a.b_2.b_3.FACTORY,
        null, new com.rallazo.a.a_2(null, 1, null), false, false, (m) Creator.INSTANCE);
  }

  static final class Creator extends k implements m {
    public static final Creator INSTANCE = new Creator();

    Creator() {
      super(2);
    }

    public final GesturesController create(
        com.rallazo.a.k receiver, aa params) {
      // Parameters are read by index (slot 0 edge, 1 position, 2 effect), so passing them in
      // another order fails these casts with ClassCastException.
      GestureEdge edge = (GestureEdge) params.a(0);
      // Position is cast through Number and read with intValue, so any numeric type works: a Long
      // 3L becomes 3, and a fractional value is truncated.
      int position = ((Number) params.a(1)).intValue();
      GestureEffect gestureEffect = (GestureEffect) params.a(2);
      q scope = (q) receiver;
      String qualifier = (String) null;
      c.e.a.a_2 parameters = (c.e.a.a_2) null;
      Context context = (Context) scope.d_().a(t.a(Context.class), qualifier, parameters);
      ac<GestureHelper> gestureHelper = r.c(scope, t.a(GestureHelper.class), qualifier,
          parameters);
      Prefs prefs = (Prefs) scope.d_().a(t.a(Prefs.class), qualifier, parameters);
      return new GesturesController(edge, position, gestureEffect, context, gestureHelper, prefs);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
      return create((com.rallazo.a.k) p1, (aa) p2);
    }
  }
}
