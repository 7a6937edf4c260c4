/*
 * Builds an Action from a shortcut creator's result intent. The title is the EXTRA_SHORTCUT_NAME
 * string. The key joins "#shortcut#", the URI of EXTRA_SHORTCUT_INTENT and that name with "=:=".
 * For a URI U and the name Timer, the key is "#shortcut#=:=U=:=Timer".
 */
package com.rallazo.oneplusgestures.ui.common;

import android.content.Intent;

import com.rallazo.oneplusgestures.data.action.Action;

final class ShortcutToAction<T, R> implements d.b.d.f_2 {
    public static final ShortcutToAction INSTANCE = new ShortcutToAction<>();

    public final Action toAction(Intent data) {
        e.d.b.i.b(data, "data");
        Intent shortcutIntent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String name = data.getStringExtra("android.intent.extra.shortcut.NAME");
        Object companion = Action.Companion;
        String key = ("#shortcut#=:=" + shortcutIntent.toUri(0)) + "=:=" + name;
        e.d.b.i.a(name, "name");

        return (new Action(key, name, 0, 4, (e.d.b.g_2) null));
    }

    @Override
    public Object a(Object o) {
        return toAction((Intent) o);
    }

}
