/*
 * Registers ScreenUnlocker under the FACTORY constant, with null where the SINGLE registrations
 * pass "application_scope". Its Creator builds each ScreenUnlocker from three dependencies looked
 * up through the receiver.
 */
package com.rallazo.oneplusgestures.util;

import android.app.KeyguardManager;
import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.a.aa;
import com.rallazo.a.b_2;
import com.rallazo.a.e;
import com.rallazo.a.q;
import com.rallazo.essentials.util.BroadcastFactory;

public final class ScreenUnlocker_Factory implements e<ScreenUnlocker> {
  @Override
  public b_2<ScreenUnlocker> a() {
    return b_2.a.a(Reflection.getOrCreateKotlinClass(ScreenUnlocker.class), null, b_2.b_3.FACTORY, null, new com.rallazo.a.a_2(null, 1, null), false, false, Creator.instance);
  }
  static final class Creator extends Lambda implements Function2 {
    public static final Creator instance = new Creator();

    Creator() {
      super(2);
    }

    public final ScreenUnlocker create(com.rallazo.a.k receiver, aa params) {
      // Looks up BroadcastFactory, Context and KeyguardManager in constructor order, each through
      // d_().a with its Kotlin class and two nulls; a wrong receiver type or result type throws
      // ClassCastException.
      return  new ScreenUnlocker((BroadcastFactory) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(BroadcastFactory.class), null, null), (Context) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(Context.class), null, null), (KeyguardManager) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(KeyguardManager.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
      // Both arguments are cast before create is called, so invoke accepts only a k and an aa.
      return create((com.rallazo.a.k) o, (aa) o1);
    }
  }
}
