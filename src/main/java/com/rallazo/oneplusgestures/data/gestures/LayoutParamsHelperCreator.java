/*
 * Builds a LayoutParamsHelper from the Context, NavBarPrefs and Prefs that holder.b().a returns
 * for each class, with no qualifier or parameters. invoke casts its two arguments and forwards
 * them to createLayoutParamsHelper, and INSTANCE is the shared object that
 * LayoutParamsHelper__Factory registers.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;

import c.e.b.t;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.oneplusgestures.data.Prefs;

final class LayoutParamsHelperCreator extends c.e.b.l implements c.e.a.m {
    public static final LayoutParamsHelperCreator INSTANCE = new LayoutParamsHelperCreator();

    LayoutParamsHelperCreator() {
        super(2);
    }

    public final LayoutParamsHelper createLayoutParamsHelper(com.rallazo.c.l receiver, ac it) {
        // The receiver must be an s and each lookup must return the cast type; otherwise a
        // ClassCastException is thrown before the helper is built.
        s holder = (s) receiver;
        ag qualifier = (ag) null;
        c.e.a.a_2 parameters = (c.e.a.a_2) null;
        Context context = (Context) holder.b().a(t.a(Context.class), qualifier, parameters);

        NavBarPrefs navBarPrefs = (NavBarPrefs) holder.b().a(t.a(NavBarPrefs.class), qualifier, parameters);

        Prefs prefs = (Prefs) holder.b().a(t.a(Prefs.class), qualifier, parameters);
        return new LayoutParamsHelper(context, navBarPrefs, prefs);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        return createLayoutParamsHelper((com.rallazo.c.l) receiver, (ac) params);
    }
}
