/*
 * Gives g.a the class token for GlobalActions, Creator.INSTANCE as the builder, and ak.a and j.a,
 * as the ForegroundAppProvider factory does.
 */
package com.rallazo.vivid.util;

import c.e.a.m;

import com.rallazo.c.a.j;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.ak;
import com.rallazo.c.f;
import com.rallazo.c.g;
import com.rallazo.c.w;

public final class GlobalActions__Factory implements f<GlobalActions> {
  @Override
  public com.rallazo.c.c_2<GlobalActions> a() {
    return g.a(c.e.b.w.a(GlobalActions.class), (ag) null, (w) ak.a, (ai) j.a, com.rallazo.c.b_2.a(), false, false, (m) GlobalActions__Factory$Creator.INSTANCE);
  }
}
