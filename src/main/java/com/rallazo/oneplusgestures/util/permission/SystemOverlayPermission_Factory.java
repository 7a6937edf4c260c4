/*
 * Registers SystemOverlayPermission under FACTORY with a null scope string; its Creator needs only
 * a Context taken from the receiver.
 */
package com.rallazo.oneplusgestures.util.permission;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.a.aa;
import com.rallazo.a.b_2;
import com.rallazo.a.e;
import com.rallazo.a.q;

public final class SystemOverlayPermission_Factory implements e<SystemOverlayPermission> {
  @Override
  public b_2<SystemOverlayPermission> a() {
    return b_2.a.a(Reflection.getOrCreateKotlinClass(SystemOverlayPermission.class), null, b_2.b_3.FACTORY, null, new com.rallazo.a.a_2(null, 1, null), false, false, Creator.instance);
  }
  static final class Creator extends Lambda implements Function2 {
    public static final Creator instance = new Creator();

    Creator() {
      super(2);
    }

    public final SystemOverlayPermission create(com.rallazo.a.k receiver, aa params) {
      // The single lookup casts receiver to q and the result to Context; either cast throws
      // ClassCastException if the type differs.
      return  new SystemOverlayPermission((Context) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
      // Entry point for Function2 callers: the Object arguments are narrowed here before create
      // runs.
      return create((com.rallazo.a.k) o, (aa) o1);
    }
  }
}
