/*
 * Builds a GesturesStore from the SharedPreferences that holder.b().a returns for the
 * GesturesPrefsQualifier qualifier. invoke casts its two arguments and forwards them to
 * createStore, and INSTANCE is the shared object that GesturesStore__Factory registers.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.SharedPreferences;

import c.e.b.t;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.oneplusgestures.app.GesturesPrefsQualifier;

final class GesturesStoreCreator extends c.e.b.l implements c.e.a.m {
    public static final GesturesStoreCreator INSTANCE = new GesturesStoreCreator();

    GesturesStoreCreator() {
        super(2);
    }

    public final GesturesStore createStore(com.rallazo.c.l receiver, ac it) {
        s holder = (s) receiver;
        ag qualifier = (ag) GesturesPrefsQualifier.INSTANCE;
        c.e.a.a_2 parameters = (c.e.a.a_2) null;
        // The receiver must be an s or the cast throws ClassCastException; unlike the other
        // creators here, this lookup uses a non-null qualifier.
        return new GesturesStore((SharedPreferences) holder.b().a(t.a(SharedPreferences.class), qualifier, parameters));
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        return createStore((com.rallazo.c.l) receiver, (ac) params);
    }
}
