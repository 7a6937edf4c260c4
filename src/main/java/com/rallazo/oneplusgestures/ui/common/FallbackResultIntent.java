/*
 * Pulls the data Intent out of an ActivityResult. The shortcut picker applies it to the shortcut
 * creator's result after FallbackSuccessFilter, so ShortcutToAction receives that intent.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.content.Intent;

import com.rallazo.rxactivityresult.ActivityResult;

final class FallbackResultIntent<T, R> implements d.b.d.f_2 {
    public static final FallbackResultIntent INSTANCE = new FallbackResultIntent<>();

    public final Intent a(ActivityResult it) {
        e.d.b.i.b(it, "it");
        Intent intent = it.getData();

        if (intent == null) {
            e.d.b.i.a();
        }

        return intent;
    }

    @Override
    public Object a(Object o) {
        return a((ActivityResult) o);
    }

}
