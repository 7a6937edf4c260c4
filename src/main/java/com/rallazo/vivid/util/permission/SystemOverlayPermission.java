/*
 * Represents the permission to draw over other apps. It supplies the title and description
 * strings, checks through the context whether the permission is granted, and builds the intent
 * that opens the permission's management screen for this package.
 */
package com.rallazo.vivid.util.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.rallazo.oneplusgestures.R;

public final class SystemOverlayPermission implements Permission {
    
    private final android.content.Context context;
    
    @java.lang.Override()
    public int getTitleResId() {
        return R.string.permission_title_system_overlay;
    }
    
    @java.lang.Override()
    public int getDescriptionResId() {
        return R.string.permission_desc_system_overlay;
    }
    
    @java.lang.Override()
    @android.annotation.SuppressLint(value = {"NewApi"})
    public boolean isGranted() {
        // canDrawOverlays exists only from API 23, so older systems count as granted, and the
        // short-circuit keeps that call from running on them.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
    
    @java.lang.Override()
    @android.annotation.SuppressLint(value = {"InlinedApi"})
    public android.content.Intent getSettingsIntent() {
        // The package: URI points the settings screen at this app's own entry.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        return new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
    }
    
    public SystemOverlayPermission(android.content.Context context) {
        super();
        this.context = context;
    }
}
