/*
 * Supplies the binding for GesturesView by handing its class, the shared GesturesViewCreator, o.a,
 * a null name and qualifier, and a scope from b_2.a to g.a.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.o;
import com.rallazo.c.w;

public final class GesturesView__Factory implements com.rallazo.c.f<GesturesView> {
    @Override
    public com.rallazo.c.c_2<GesturesView> a() {
        w _funcBinding = (w) o.a;
        c.e.a.m<com.rallazo.c.l, ac, GesturesView> _creator = (c.e.a.m) GesturesViewCreator.INSTANCE;
        ag _malbinding1name = (ag) null;
        ai _malbinding1qualifier = (ai) null;
        com.rallazo.c.a_2 _scope = com.rallazo.c.b_2.a();
        return com.rallazo.c.g.a(t.a(GesturesView.class), _malbinding1name, _funcBinding, _malbinding1qualifier, _scope, false, false, _creator);
    }
}
