/*
 * Registers NavBarManager with the same SINGLE constant and "application_scope" string as
 * ForegroundAppProvider_Factory; its Creator builds the manager from a Prefs and a NavBarPrefs
 * looked up through the receiver.
 */
package com.rallazo.oneplusgestures.util;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.a.aa;
import com.rallazo.a.b_2;
import com.rallazo.a.e;
import com.rallazo.a.q;
import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.oneplusgestures.data.Prefs;

public final class NavBarManager_Factory implements e<NavBarManager> {
  @Override
  public b_2<NavBarManager> a() {
    return b_2.a.a(Reflection.getOrCreateKotlinClass(NavBarManager.class), null, b_2.b_3.SINGLE, "application_scope", new com.rallazo.a.a_2(null, 1, null), false, false, Creator.instance);
  }
  static final class Creator extends Lambda implements Function2 {
    public static final Creator instance = new Creator();

    Creator() {
      super(2);
    }

    /**
     * Casts receiver to q and calls d_().a once for each constructor parameter, Prefs first and
     * then NavBarPrefs, each time with its Kotlin class and two nulls; a receiver that is not a q,
     * or a result of the wrong type, throws ClassCastException.
     */
    public final NavBarManager create(com.rallazo.a.k receiver, aa params) {
      return  new NavBarManager((Prefs) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(Prefs.class), null, null), (NavBarPrefs) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(NavBarPrefs.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
      return create((com.rallazo.a.k) o, (aa) o1);
    }
  }
}
