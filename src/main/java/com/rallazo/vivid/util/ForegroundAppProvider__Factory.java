/*
 * Registers ForegroundAppProvider with g.a through the shared Creator.INSTANCE, passing the same
 * ak.a and j.a arguments as the GlobalActions and KeyboardVisibilityDetector factories.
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

public final class ForegroundAppProvider__Factory implements f<ForegroundAppProvider> {
  @Override
  public com.rallazo.c.c_2<ForegroundAppProvider> a() {
    return g.a(c.e.b.w.a(ForegroundAppProvider.class), (ag) null, (w) ak.a, (ai) j.a, com.rallazo.c.b_2.a(), false, false, (m) ForegroundAppProvider__Factory$Creator.INSTANCE);
  }
}
