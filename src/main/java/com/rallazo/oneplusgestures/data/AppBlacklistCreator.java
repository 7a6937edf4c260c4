/*
 * Function of two arguments that builds an AppBlacklist for AppBlacklist__Factory: create casts
 * the receiver to s, asks component.b() for Prefs by class with no qualifier or parameters, and
 * wraps it. The parameters argument is never read.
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

final class AppBlacklistCreator extends Lambda implements Function2 {
    public static final AppBlacklistCreator INSTANCE = new AppBlacklistCreator();

    AppBlacklistCreator() {
        super(2);
    }

    public final AppBlacklist create(l receiver, ac parameters) {
        s component = (s) receiver;
        ag qualifier = null;
        Function0 params = null;
        Prefs prefs = (Prefs) component.b().a(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, params);
        return new AppBlacklist(prefs);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Unchecked casts, so wrongly typed arguments throw ClassCastException.
        return create((l) o, (ac) o1);
    }
}
