package com.rallazo.oneplusgestures.data;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.ak;
import com.rallazo.c.g;
import com.rallazo.c.l;
import com.rallazo.c.w;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class Prefs__Factory implements com.rallazo.c.f<Prefs> {
    /**
     * Binds Prefs with no qualifier and default attributes. PrefsCreator builds each instance from
     * the com.rallazo.d.e resolved in the same component.
     */
    @Override
    public com.rallazo.c.c_2<Prefs> a() {
        w kind = (w) ak.a;
        ai scope = (ai) com.rallazo.c.a.f.a;
        Function2<l, ac, Prefs> definition = (Function2) PrefsCreator.INSTANCE;
        ag qualifier = null;
        com.rallazo.c.a_2 attributes = com.rallazo.c.b_2.a();
        return g.a(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, kind, scope,
                attributes, false, false, definition);
    }
}
