/*
 * Reports whether the gestures accessibility service is turned on, and supplies the title,
 * description and settings screen used to request it. isGranted first reads two secure system
 * settings through the context's content resolver. When those do not settle the answer, it falls
 * back to scanning the services the ActivityManager reports as running. Both collaborators come in
 * through the constructor and are kept for the object's whole life.
 */
package com.rallazo.vivid.util.permission;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.rallazo.oneplusgestures.R;
import com.rallazo.vivid.gestures.GesturesService;

import java.util.List;

import kotlin.text.StringsKt;

public final class AccessibilityPermission implements Permission {
    
    private final android.app.ActivityManager activityManager;
    
    private final android.content.Context context;
    
    /**
     * Compares each running service's class name exactly with GesturesService's canonical name and
     * returns true on the first match; an empty list gives false. Passing Integer.MAX_VALUE asks
     * for as many entries as the system will return.
     */
    private final boolean isServiceRunning() {
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : runningServices) {
            ComponentName service = info.service;
            if (service.getClassName().equals(GesturesService.class.getCanonicalName())) {
                return true;
            }
        }
        return false;
    }
    
    @java.lang.Override()
    public int getTitleResId() {
        return R.string.permission_title_accessibility;
    }
    
    @java.lang.Override()
    public int getDescriptionResId() {
        return R.string.permission_desc_short_accessibility;
    }
    
    @java.lang.Override()
    public boolean isGranted() {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // Any value other than 1 ends the check with false at once; only a missing setting
            // lets control go on to the service checks.
            if (Settings.Secure.getInt(contentResolver, "accessibility_enabled") != 1) {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            // setting is missing, fall through to the service checks
        }
        String enabledServices = Settings.Secure.getString(contentResolver, "enabled_accessibility_services");
        if (enabledServices != null) {
            String canonicalName = GesturesService.class.getCanonicalName();
            // This is a substring match, case-sensitive because ignoreCase is false, so the class
            // name found anywhere in the stored list counts as enabled.
            if (StringsKt.contains(enabledServices, canonicalName, false)) {
                return true;
            }
        }
        // Reached when the setting is null or does not contain the name; the running-service scan
        // then gives the final answer.
        return isServiceRunning();
    }
    
    @java.lang.Override()
    public android.content.Intent getSettingsIntent() {
        return new Intent("android.settings.ACCESSIBILITY_SETTINGS");
    }
    
    public AccessibilityPermission(android.app.ActivityManager activityManager, android.content.Context context) {
        super();
        this.activityManager = activityManager;
        this.context = context;
    }
}
