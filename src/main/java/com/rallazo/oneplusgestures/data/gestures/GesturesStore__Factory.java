/*
 * Supplies the binding for GesturesStore by handing its class, the shared GesturesStoreCreator, a
 * scope from b_2.a and fixed flags to g.a.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.ak;
import com.rallazo.c.w;

public final class GesturesStore__Factory implements com.rallazo.c.f<GesturesStore> {
    @Override
    public com.rallazo.c.c_2<GesturesStore> a() {
        w _funcBinding = (w) ak.a;
        ai _malbinding1qualifier = (ai) com.rallazo.c.a.f.a;
        c.e.a.m<com.rallazo.c.l, ac, GesturesStore> _creator = (c.e.a.m) GesturesStoreCreator.INSTANCE;
        ag _malbinding1name = (ag) null;
        com.rallazo.c.a_2 _scope = com.rallazo.c.b_2.a();
        // Unlike the GesturesView and LayoutParamsHelper factories, this one passes ak.a and the
        // f.a qualifier instead of o.a and null.
        return com.rallazo.c.g.a(t.a(GesturesStore.class), _malbinding1name, _funcBinding, _malbinding1qualifier, _scope, false, false, _creator);
    }
}
