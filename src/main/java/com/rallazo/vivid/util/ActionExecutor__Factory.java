/*
 * Registers ActionExecutor with g.a through Creator.INSTANCE; the k here is com.rallazo.c.a.k, not
 * the c.e.b.k used by the Creator, and w is com.rallazo.c.w.
 */
package com.rallazo.vivid.util;

import c.e.a.m;

import com.rallazo.c.a.k;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.ak;
import com.rallazo.c.f;
import com.rallazo.c.g;
import com.rallazo.c.w;

public final class ActionExecutor__Factory implements f<ActionExecutor> {
  @Override
  public com.rallazo.c.c_2<ActionExecutor> a() {
    return g.a(c.e.b.w.a(ActionExecutor.class), (ag) null, (w) ak.a, (ai) k.a, com.rallazo.c.b_2.a(), false, false, (m) ActionExecutor__Factory$Creator.INSTANCE);
  }
}
