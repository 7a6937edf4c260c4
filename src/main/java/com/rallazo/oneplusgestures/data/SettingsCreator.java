/*
 * Function of two arguments that Settings__Factory uses to build Settings: create casts the
 * receiver to s, asks component.b() for com.rallazo.e.d_2 by class with no qualifier or
 * parameters, and passes it to the Settings constructor. The parameters argument is never read.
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

final class SettingsCreator extends Lambda implements Function2 {
    public static final SettingsCreator INSTANCE = new SettingsCreator();

    SettingsCreator() {
        super(2);
    }

    public final Settings create(l receiver, ac parameters) {
        s component = (s) receiver;
        ag qualifier = null;
        Function0 params = null;
        com.rallazo.e.d_2 systemSettings = (com.rallazo.e.d_2) component.b()
                .a(Reflection.getOrCreateKotlinClass(com.rallazo.e.d_2.class), qualifier, params);
        return new Settings(systemSettings);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Unchecked casts; mismatched arguments throw ClassCastException.
        return create((l) o, (ac) o1);
    }
}
