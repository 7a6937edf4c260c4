/*
 * Builds a GestureEffect from two lookups on the receiver's b() object, one keyed by Context and
 * one by Prefs, both with null qualifier and parameters. invoke only casts its untyped arguments
 * and calls create, and the factory passes INSTANCE on as the creator.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;

import c.e.b.t;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.oneplusgestures.data.Prefs;

final class GestureEffect__Factory$Creator extends c.e.b.l implements c.e.a.m {

  public static final GestureEffect__Factory$Creator INSTANCE = new GestureEffect__Factory$Creator();

  GestureEffect__Factory$Creator() {
    super(2);
  }

  public final GestureEffect create(com.rallazo.c.l receiver$0, ac it) {
    s $receiver = (s) receiver$0;
    ag qualifier = (ag) null;
    c.e.a.a_2 parameters = (c.e.a.a_2) null;
    Object obj = $receiver.b().a(t.a(Context.class), qualifier, parameters);
    Object obj2 = $receiver.b().a(t.a(Prefs.class), qualifier, parameters);
    return new GestureEffect((Context) obj, (Prefs) obj2);
  }

  @Override
  public Object invoke(Object receiver, Object it) {
    return create((com.rallazo.c.l) receiver, (ac) it);
  }
}
