/*
 * Function of two arguments that Prefs__Factory uses as the definition for Prefs; one shared
 * INSTANCE serves every resolution. invoke casts its untyped arguments to l and ac and delegates
 * to create, which wraps the resolved com.rallazo.d.e in a new Prefs.
 */
package com.rallazo.oneplusgestures.data;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.l;
import com.rallazo.c.s;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class PrefsCreator extends Lambda implements Function2 {
    public static final PrefsCreator INSTANCE = new PrefsCreator();

    PrefsCreator() {
        super(2);
    }

    /**
     * The parameters argument is ignored. Prefs depends only on com.rallazo.d.e, which is looked
     * up by class with no qualifier.
     */
    public final Prefs create(l receiver, ac parameters) {
        // Throws ClassCastException if the receiver is an l that is not also an s.
        s component = (s) receiver;
        ag qualifier = null;
        Function0 params = null;
        com.rallazo.d.e prefs = (com.rallazo.d.e) component.b()
                .a(Reflection.getOrCreateKotlinClass(com.rallazo.d.e.class), qualifier, params);
        return new Prefs(prefs);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((l) o, (ac) o1);
    }
}
