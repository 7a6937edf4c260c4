/*
 * Tests isSuccess() on the system activity picker's result at the start of the shortcut picker
 * chain in ActionPickerDialog.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.rxactivityresult.ActivityResult;

final class SuccessFilter<T> implements d.b.d.i<ActivityResult> {
    public static final SuccessFilter INSTANCE = new SuccessFilter<>();

    @Override
    public final boolean a(ActivityResult it) {
        e.d.b.i.b(it, "it");
        return it.isSuccess();
    }

}
