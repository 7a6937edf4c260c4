/*
 * Hands g.a the class token of UserBlacklistViewModel with Creator.INSTANCE as the builder; unlike
 * the util factories here, it passes o.a and a null ai argument.
 */
package com.rallazo.vivid.ui.userblacklist;

import c.e.a.m;

import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.f;
import com.rallazo.c.g;
import com.rallazo.c.o;
import com.rallazo.c.w;

public final class UserBlacklistViewModel__Factory implements f<UserBlacklistViewModel> {
  @Override
  public com.rallazo.c.c_2<UserBlacklistViewModel> a() {
    return g.a(c.e.b.w.a(UserBlacklistViewModel.class), (ag) null, (w) o.a, (ai) null, com.rallazo.c.b_2.a(), false, false, (m) UserBlacklistViewModel__Factory$Creator.INSTANCE);
  }
}
