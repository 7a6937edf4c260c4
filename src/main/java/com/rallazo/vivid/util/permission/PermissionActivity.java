/*
 * Hosts the permission screen for a given set of permission flags. Launcher.start packs the flags
 * into a PermissionActivityKey, turns the key into an intent marked as a new task, and starts the
 * activity. onCreate reads the key back from the running activity and hands its flags to the
 * router as a PermissionScreen.
 */
package com.rallazo.vivid.util.permission;

import android.content.Context;
import android.os.Bundle;

import com.rallazo.essentials.ui.base.BaseActivity;
import com.rallazo.essentials.ui.navigation.key.ActivityKeyKt;
import com.rallazo.kommon.core.content.IntentKt;
import com.rallazo.traveler.RouterKt;
import com.rallazo.vivid.data.ActionPermission;
import com.rallazo.vivid.ui.PermissionScreen;

import java.util.Set;

public final class PermissionActivity extends BaseActivity {
    
    /**
     * This is the one shared launcher; the private constructor leaves this field as the only
     * instance.
     */
    public static final com.rallazo.vivid.util.permission.PermissionActivity.Launcher launcher = new PermissionActivity.Launcher();
    
    @java.lang.Override()
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionActivityKey key = (PermissionActivityKey) ActivityKeyKt.getKey(this);
        // Without a key there are no flags to show, so the activity closes itself and returns
        // before any navigation.
        if (key == null) {
            finish();
            return;
        }
        RouterKt.navigate(getRouter(), new PermissionScreen(key.getFlags(), true, 1234567), null, 2, null);
    }
    
    public PermissionActivity() {
        super();
    }
    
    public static final class Launcher {
        
        public final void start(android.content.Context context, java.util.Set<? extends com.rallazo.vivid.data.ActionPermission> flags) {
            context.startActivity(IntentKt.newTask(new PermissionActivityKey(flags).newIntent(context, null)));
        }
        
        private Launcher() {
            super();
        }
    }
}
