/*
 * Launches a permission page: start wraps the requested permissions in a PermissionRequest, turns
 * it into an intent and starts an activity, while startKey fetches a PermissionRequest from the
 * container to build the first PermissionPage.
 */
package com.rallazo.oneplusgestures.ui;

import android.content.Context;

import com.rallazo.essentials.ui.base.BaseActivity;
import com.rallazo.kommon.base.content.Intents;
import com.rallazo.oneplusgestures.data.Permission;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PermissionActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    @Override
    public Object startKey() {
        // The PermissionRequest is looked up by its Kotlin class with null for the other two
        // arguments, and the cast expects the container to hold one.
        Set<Permission> permissions = ((PermissionRequest) getContainer().get(Reflection.getOrCreateKotlinClass(PermissionRequest.class), null, null)).getPermissions();
        return new PermissionPage(permissions, true, 1234567);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Delegates to the private constructor; the Companion field calls this with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, Set<? extends Permission> flags) {
            // Both checks throw on null before any intent is built or started.
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(flags, "flags");
            context.startActivity(Intents.prepare(new PermissionRequest(flags).toIntent(context, null)));
        }
    }
}
