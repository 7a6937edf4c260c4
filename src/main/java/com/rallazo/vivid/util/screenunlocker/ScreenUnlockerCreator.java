/*
 * Builds a ScreenUnlocker; ScreenUnlocker__Factory passes the shared instance on to g.a. invoke
 * casts its two untyped arguments and forwards them to create. create casts the receiver to s and
 * fetches BroadcastFactory, Context and KeyguardManager through b().a, with a null qualifier and
 * null params. The class keeps no state.
 */
package com.rallazo.vivid.util.screenunlocker;

import android.app.KeyguardManager;
import android.content.Context;

import c.e.a.a_2;
import c.e.a.m;
import c.e.b.k;
import c.e.b.l;
import c.e.b.w;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.essentials.util.BroadcastFactory;

final class ScreenUnlockerCreator extends l implements m {

  public static final ScreenUnlockerCreator instance = new ScreenUnlockerCreator();

  public final ScreenUnlocker create(com.rallazo.c.l receiver, ac it) {
     k.b(receiver, "receiver$0");
     k.b(it, "it");
     s $receiver = (s)receiver;
     ag qualifier = (ag)null;
     a_2 params = (a_2)null;
     // The three lookups run in the constructor's argument order; the it argument is not otherwise
     // used.
     return new ScreenUnlocker((BroadcastFactory)$receiver.b().a(w.a(BroadcastFactory.class), qualifier, params), (Context)$receiver.b().a(w.a(Context.class), qualifier, params), (KeyguardManager)$receiver.b().a(w.a(KeyguardManager.class), qualifier, params));
  }

  @Override
  public Object invoke(Object receiver, Object parameters) {
      return create((com.rallazo.c.l) receiver, (ac) parameters);
  }

  ScreenUnlockerCreator() {
      super(2);
  }

}
