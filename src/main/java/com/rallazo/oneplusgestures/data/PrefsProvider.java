/*
 * Deferred lookup of Prefs: invoke asks scope.b() for Prefs by class, using the qualifier and
 * params captured at construction. GesturesQuickSettingsTileService wraps it in LazyKt.lazy, so
 * the lookup runs on the first getPrefs() call and the result is reused.
 */
package com.rallazo.oneplusgestures.data;

import com.rallazo.c.ag;
import com.rallazo.c.i;
import com.rallazo.c.s;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PrefsProvider extends Lambda implements Function0 {
    final s scope;
    final ag qualifier;
    final Function0 params;

    public PrefsProvider(s scope, ag qualifier, Function0 params) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        i component = scope.b();
        return component.a(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, params);
    }
}
