/*
 * Registers LayoutParamsHelper as a FACTORY-kind definition with no scope name, unlike the SINGLE
 * kinds used for GesturesStore and GesturesManager. Its Creator ignores the caller's parameters.
 * On every call it resolves Context, NavBarPrefs and Prefs from the scope with no qualifier and
 * passes them to the constructor in that order.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;

import c.e.a.m;
import c.e.b.k;
import c.e.b.t;

import com.rallazo.a.aa;
import com.rallazo.a.q;
import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.oneplusgestures.data.Prefs;

public final class LayoutParamsHelper_Factory implements com.rallazo.a.e<LayoutParamsHelper> {
  @Override
  public final com.rallazo.a.b_2<LayoutParamsHelper> a() {
    return com.rallazo.a.b_2.a.a(t.a(LayoutParamsHelper.class), null, com.rallazo.a.b_2.b_3.FACTORY, null, new com.rallazo.a.a_2(null, 1, null), false, false, (m) Creator.INSTANCE);
  }

  /**
   * One shared instance serves every build, so Creator keeps no fields and each create call
   * repeats all three lookups.
   */
  static final class Creator extends k implements m {
    public static final Creator INSTANCE = new Creator();

    Creator() {
      super(2);
    }

    public final LayoutParamsHelper create(
        com.rallazo.a.k receiver, aa params) {
      q scope = (q) receiver;
      String qualifier = (String) null;
      c.e.a.a_2 parameters = (c.e.a.a_2) null;
      Context context = (Context) scope.d_().a(t.a(Context.class), qualifier, parameters);
      NavBarPrefs navBarPrefs = (NavBarPrefs) scope.d_().a(t.a(NavBarPrefs.class), qualifier, parameters);
      Prefs prefs = (Prefs) scope.d_().a(t.a(Prefs.class), qualifier, parameters);
      return new LayoutParamsHelper(context, navBarPrefs, prefs);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
      return create((com.rallazo.a.k) p1, (aa) p2);
    }
  }
}
