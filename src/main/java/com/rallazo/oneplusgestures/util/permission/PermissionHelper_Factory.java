/*
 * Registers PermissionHelper under FACTORY with a null scope string. Creator builds it from an
 * AccessibilityPermission and a SystemOverlayPermission, the two types that the other factories in
 * this package register under FACTORY.
 */
package com.rallazo.oneplusgestures.util.permission;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.a.aa;
import com.rallazo.a.b_2;
import com.rallazo.a.e;
import com.rallazo.a.q;

public final class PermissionHelper_Factory implements e<PermissionHelper> {
  @Override
  public b_2<PermissionHelper> a() {
    // A new com.rallazo.a.a_2 is built on every call of a().
    return b_2.a.a(Reflection.getOrCreateKotlinClass(PermissionHelper.class), null, b_2.b_3.FACTORY, null, new com.rallazo.a.a_2(null, 1, null), false, false, Creator.instance);
  }
  static final class Creator extends Lambda implements Function2 {
    public static final Creator instance = new Creator();

    Creator() {
      super(2);
    }

    public final PermissionHelper create(com.rallazo.a.k receiver, aa params) {
      // Each lookup passes a Kotlin class and two nulls to d_().a, following PermissionHelper's
      // constructor order with accessibility first.
      return  new PermissionHelper((AccessibilityPermission) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(AccessibilityPermission.class), null, null), (SystemOverlayPermission) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(SystemOverlayPermission.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
      return create((com.rallazo.a.k) o, (aa) o1);
    }
  }
}
