/*
 * a() returns what g.a builds from the ScreenUnlocker class token, the scope o.a,
 * ScreenUnlockerCreator.instance as creator and options from b_2.a(). Qualifier and parameters are
 * left null and both boolean arguments false.
 */
package com.rallazo.vivid.util.screenunlocker;

import c.e.a.m;

import com.rallazo.c.a_2;
import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.b_2;
import com.rallazo.c.c_2;
import com.rallazo.c.f;
import com.rallazo.c.g;
import com.rallazo.c.l;
import com.rallazo.c.o;
import com.rallazo.c.w;

public final class ScreenUnlocker__Factory implements f<ScreenUnlocker> {
   @Override
   public c_2<ScreenUnlocker> a() {
     w scope = (w)o.a;
     m<l, ac, ScreenUnlocker> creator = (m) ScreenUnlockerCreator.instance;
     ag qualifier = (ag)null;
     ai parameters = (ai)null;
     a_2 options = b_2.a();
     return g.a(c.e.b.w.a(ScreenUnlocker.class), qualifier, scope, parameters, options, false, false, creator);
  }
}
