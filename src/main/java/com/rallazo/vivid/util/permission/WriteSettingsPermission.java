/*
 * Represents the permission to modify system settings. It supplies the title and description
 * strings, checks through the context whether the permission is granted, and builds the intent
 * that opens the write-settings screen for this package.
 */
package com.rallazo.vivid.util.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.rallazo.oneplusgestures.R;

public final class WriteSettingsPermission implements Permission {
    
    private final android.content.Context context;
    
    @java.lang.Override()
    public int getTitleResId() {
        return R.string.permission_title_write_settings;
    }
    
    @java.lang.Override()
    public int getDescriptionResId() {
        return R.string.permission_desc_write_settings;
    }
    
    @java.lang.Override()
    public boolean isGranted() {
        // Settings.System.canWrite exists only from API 23, so older systems count as granted, and
        // the short-circuit keeps that call from running on them.
        return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
    }
    
    @java.lang.Override()
    @android.annotation.SuppressLint(value = {"InlinedApi"})
    public android.content.Intent getSettingsIntent() {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        Uri uri = Uri.parse("package:" + context.getPackageName());
        // Setting the package: URI as the intent's data points the settings screen at this app's
        // own entry, the same result as passing the URI to the constructor.
        intent.setData(uri);
        return intent;
    }
    
    public WriteSettingsPermission(android.content.Context context) {
        super();
        this.context = context;
    }
}
