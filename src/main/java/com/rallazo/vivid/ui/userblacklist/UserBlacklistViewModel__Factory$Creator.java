/*
 * Builds UserBlacklistViewModel for UserBlacklistViewModel__Factory, fetching its UserBlacklist
 * and AppStore arguments from the scope that create receives.
 */
package com.rallazo.vivid.ui.userblacklist;

import c.e.a.m;
import c.e.b.k;
import c.e.b.l;
import c.e.b.w;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.essentials.apps.AppStore;
import com.rallazo.vivid.data.UserBlacklist;

final class UserBlacklistViewModel__Factory$Creator extends l implements m {
  public static final UserBlacklistViewModel__Factory$Creator INSTANCE = new UserBlacklistViewModel__Factory$Creator();

  UserBlacklistViewModel__Factory$Creator() {
    super(2);
  }

  /**
   * The receiver is cast to s, and each constructor argument comes from scope.b().a called with
   * that argument's class token and two nulls, in the constructor's parameter order.
   */
  public final UserBlacklistViewModel create(com.rallazo.c.l receiver, ac it) {
    k.b(receiver, "receiver$0");
    k.b(it, "it");
    s scope = (s) receiver;

    return new UserBlacklistViewModel((UserBlacklist)scope.b().a(w.a(UserBlacklist.class), (ag)null, (c.e.a.a_2)null), (AppStore)scope.b().a(w.a(AppStore.class), (ag)null, (c.e.a.a_2)null));
  }

  @Override
  public Object invoke(Object first, Object second) {
    return create((com.rallazo.c.l) first, (ac) second);
  }
}
