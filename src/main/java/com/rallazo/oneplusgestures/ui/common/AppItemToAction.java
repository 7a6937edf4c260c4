/*
 * Turns an AppInfo chosen in the app picker into an Action. Its title is the app name, and its key
 * joins "#app#", the package name and the app name with "=:=". For example, package
 * org.example.notes named Notes gives "#app#=:=org.example.notes=:=Notes".
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.essentials.data.app.AppInfo;
import com.rallazo.oneplusgestures.data.action.Action;

final class AppItemToAction<T, R> implements d.b.d.f_2 {
    public static final AppItemToAction INSTANCE = new AppItemToAction<>();

    public final Action toAction(AppInfo item) {
        e.d.b.i.b(item, "it");
        return (new Action(("#app#=:=" + item.getPackageName()) + "=:=" + item.getAppName(), item.getAppName(), 0, 4, (e.d.b.g_2) null));
    }

    @Override
    public Object a(Object o) {
        return toAction((AppInfo) o);
    }
}
