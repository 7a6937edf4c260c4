/*
 * Registers ForegroundAppProvider by passing its Kotlin class, the SINGLE constant, the
 * "application_scope" string and Creator.instance to b_2.a.a; Creator builds the object when its
 * invoke is called.
 */
package com.rallazo.oneplusgestures.util;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.rallazo.a.aa;
import com.rallazo.a.b_2;
import com.rallazo.a.e;

public final class ForegroundAppProvider_Factory implements e<ForegroundAppProvider> {
  @Override
  public b_2<ForegroundAppProvider> a() {
    return b_2.a.a(Reflection.getOrCreateKotlinClass(ForegroundAppProvider.class), null, b_2.b_3.SINGLE, "application_scope", new com.rallazo.a.a_2(null, 1, null), false, false, Creator.instance);
  }
  static final class Creator extends Lambda implements Function2 {
    /**
     * Creator holds no state, so a() reuses this one instance and allocates no Creator per call.
     */
    public static final Creator instance = new Creator();

    Creator() {
      super(2);
    }

    /**
     * Uses neither argument, since ForegroundAppProvider has a no-argument constructor, so each
     * call returns a new object.
     */
    public final ForegroundAppProvider create(com.rallazo.a.k receiver, aa params) {
      return  new ForegroundAppProvider();
    }

    @Override
    public Object invoke(Object o, Object o1) {
      return create((com.rallazo.a.k) o, (aa) o1);
    }
  }
}
