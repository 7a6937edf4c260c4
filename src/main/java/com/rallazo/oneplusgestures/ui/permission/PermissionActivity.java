/*
 * Opens a permission screen from any context: start packs an int into the "flags" extra, and
 * onCreate reads it back and passes a PermissionDestination built from it to h.a.
 */
package com.rallazo.oneplusgestures.ui.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallazo.essentials.ui.base.BaseActivity;
import com.rallazo.oneplusgestures.ui.common.PermissionDestination;
import com.rallazo.traveler.h;

public final class PermissionActivity extends BaseActivity implements com.rallazo.essentials.util.c.b_2.c_2 {

    public static final class Companion {
        private Companion() {}

        public final void start(Context context, int flags) {
            Intent intent = new Intent(context, PermissionActivity.class);
            // NEW_TASK lets callers that are not activities, such as services, start this
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flags", flags);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is used when the intent was not built by start and carries no "flags" extra.
        int flags = getIntent().getIntExtra("flags", -1);
        h.a(p(), new PermissionDestination(flags, true), null, 2, null);
    }

    public static final Companion Companion = new Companion();
}
