/*
 * Entry point that Xposed calls for each loaded package. It sends the system framework ("android")
 * to the system hooks and this app's own package to the app hooks, and ignores all others.
 * Exceptions thrown inside either hook are logged, not rethrown.
 */
package com.rallazo.oneplusgestures.xposed;

import com.rallazo.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public final class XposedInit implements IXposedHookLoadPackage {

    private final static String PACKAGE_ANDROID = "android";
    private final static String PACKAGE_ONE_PLUS_GESTURES =  "com.rallazo.oneplusgestures";

    @Deprecated
    public static final XposedInit.Companion Companion = new XposedInit.Companion((DefaultConstructorMarker) null);

    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam params) {
        // This runs outside the try, so a null params throws to the caller instead of being
        // logged.
        Intrinsics.checkParameterIsNotNull(params, "params");
        try {
            String packageName = params.packageName;
            if (packageName != null) {
                // Dispatch to the hooks matching the loaded package
                switch (packageName.hashCode()) {
                    // The hash only narrows the case; equals confirms the exact name, since
                    // distinct strings can share a hash code.
                    case -861391249: if (packageName.equals("android")) {
                        SystemHooks.SystemHook.handleLoadPackage(params);
                    }
                    break;
                    case -2078582184: if (packageName.equals("com.rallazo.oneplusgestures")) {
                        AppHooks.GesturesHook.handleLoadPackage(params);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Only Exception is caught, so Errors still propagate.
            Logger.log(e);
        }
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
