/*
 * Supplies the definition for GesturesManager. a() passes the class, a null qualifier, the values
 * ak.a, k.a and b_2.a(), two false flags and the shared creator to g.a, and returns the result
 * unchanged.
 */
package com.rallazo.vivid.gestures;

import com.rallazo.c.a.k;
import com.rallazo.c.a_2;
import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.ak;
import com.rallazo.c.b_2;
import com.rallazo.c.c_2;
import com.rallazo.c.f;
import com.rallazo.c.g;
import com.rallazo.c.l;
import com.rallazo.c.w;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class GesturesManager__Factory implements f<GesturesManager> {
  @Override
  public c_2<GesturesManager> a() {
    final w type = ak.a;
    ai scopeType = k.a;

    Function2<l, ac, GesturesManager> creator = GesturesManager__Factory$Creator.INSTANCE;
    ag qualifier = null;
    a_2 options = b_2.a();

    return g.a(Reflection.getOrCreateKotlinClass(GesturesManager.class), qualifier, type, scopeType, options, false, false, creator);
  }
}
