/*
 * Supplies the binding for Settings to g.a: its Kotlin class, a null qualifier, ak.a as kind, f.a
 * as scope, attributes from b_2.a(), two false flags and SettingsCreator.INSTANCE, in the same
 * shape as the AppBlacklist and Prefs factories.
 */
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

public final class Settings__Factory implements com.rallazo.c.f<Settings> {
    /**
     * Binds Settings with no qualifier and default attributes. SettingsCreator builds each
     * instance, so com.rallazo.e.d_2 must be resolvable.
     */
    @Override
    public com.rallazo.c.c_2<Settings> a() {
        w kind = (w) ak.a;
        ai scope = (ai) com.rallazo.c.a.f.a;
        // Raw cast: SettingsCreator's invoke casts its two arguments to l and ac itself.
        Function2<l, ac, Settings> definition = (Function2) SettingsCreator.INSTANCE;
        ag qualifier = null;
        com.rallazo.c.a_2 attributes = com.rallazo.c.b_2.a();
        return g.a(Reflection.getOrCreateKotlinClass(Settings.class), qualifier, kind, scope,
                attributes, false, false, definition);
    }
}
