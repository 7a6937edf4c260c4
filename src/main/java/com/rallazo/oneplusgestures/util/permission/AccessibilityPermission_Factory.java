/*
 * Registers AccessibilityPermission by handing b_2.a.a the class, FACTORY, a null scope string and
 * Creator.instance; that Creator's invoke casts its two arguments and calls create.
 */
package com.rallazo.oneplusgestures.util.permission;

import android.app.ActivityManager;
import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.a.aa;
import com.rallazo.a.b_2;
import com.rallazo.a.e;
import com.rallazo.a.q;

public final class AccessibilityPermission_Factory implements e<AccessibilityPermission> {
  @Override
  public b_2<AccessibilityPermission> a() {
    return b_2.a.a(Reflection.getOrCreateKotlinClass(AccessibilityPermission.class), null, b_2.b_3.FACTORY, null, new com.rallazo.a.a_2(null, 1, null), false, false, Creator.instance);
  }
  static final class Creator extends Lambda implements Function2 {
    public static final Creator instance = new Creator();

    /**
     * super(2) sets the Lambda's arity to two, matching the two parameters of Function2.
     */
    Creator() {
      super(2);
    }

    /**
     * ActivityManager is resolved before Context, following the constructor's parameter order;
     * both lookups go through the receiver cast to q.
     */
    public final AccessibilityPermission create(com.rallazo.a.k receiver, aa params) {
      return  new AccessibilityPermission((ActivityManager) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(ActivityManager.class), null, null), (Context) ((q) receiver).d_().a(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
      return create((com.rallazo.a.k) o, (aa) o1);
    }
  }
}
