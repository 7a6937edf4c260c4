/*
 * Tests isSuccess() on an ActivityResult. The shortcut picker's fallback branch uses it on the
 * result returned by the picked shortcut creator.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.rxactivityresult.ActivityResult;

final class FallbackSuccessFilter<T> implements d.b.d.i<ActivityResult> {
    public static final FallbackSuccessFilter INSTANCE = new FallbackSuccessFilter<>();

    @Override
    public final boolean a(ActivityResult it) {
        e.d.b.i.b(it, "it");
        return it.isSuccess();
    }

}
