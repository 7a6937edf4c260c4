/*
 * Reports whether the Xposed framework is active; the shown body always answers false.
 */
package com.rallazo.oneplusgestures.util;

public final class XposedUtil {

    public final static XposedUtil INSTANCE = new XposedUtil();

    public final boolean isXposedRunning() {
        return false;
    }

    private XposedUtil() {
    }
}
