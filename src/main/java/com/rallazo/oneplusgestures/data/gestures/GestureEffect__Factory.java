/*
 * Returns the definition produced by com.rallazo.c.g.a from GestureEffect's class, a null
 * qualifier and parameters, scope o.a, the options from b_2.a(), two false flags and the shared
 * Creator instance.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.o;
import com.rallazo.c.w;

public final class GestureEffect__Factory implements com.rallazo.c.f<GestureEffect> {

  @Override
  public com.rallazo.c.c_2<GestureEffect> a() {
    w scope = o.a;
    c.e.a.m<com.rallazo.c.l, ac, GestureEffect> creator = GestureEffect__Factory$Creator.INSTANCE;
    ag qualifier = (ag) null;
    ai parameters = (ai) null;
    com.rallazo.c.a_2 options = com.rallazo.c.b_2.a();
    return com.rallazo.c.g.a(t.a(GestureEffect.class), qualifier, scope, parameters, options, false,
        false, creator);
  }
}
