/*
 * Builds a GesturesView from three positional values in params (edge, rotation and effect, in that
 * order) plus a Context, GesturesHintView and Prefs that holder.b().a returns with no qualifier or
 * parameters. The GestureHelper is not fetched here. Instead, a GestureHelperProvider over the
 * same component is wrapped by af.a and handed to the view, whose constructor requests the helper
 * with the view itself as the parameter.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;

import c.e.b.t;

import com.rallazo.c.ac;
import com.rallazo.c.ae;
import com.rallazo.c.af;
import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.oneplusgestures.data.Prefs;

final class GesturesViewCreator extends c.e.b.l implements c.e.a.m {
    public static final GesturesViewCreator INSTANCE = new GesturesViewCreator();

    GesturesViewCreator() {
        super(2);
    }

    public final GesturesView createView(com.rallazo.c.l receiver, ac params) {
        GestureEdge edge = (GestureEdge) params.a(0);
        // The rotation may be any Number; only its int value is kept.
        int gesturesRotation = ((Number) params.a(1)).intValue();
        GestureEffect effect = (GestureEffect) params.a(2);
        s holder = (s) receiver;
        ag qualifier = (ag) null;
        c.e.a.a_2 parameters = (c.e.a.a_2) null;
        Context context = (Context) holder.b().a(t.a(Context.class), qualifier, parameters);

        com.rallazo.c.i component = holder.b();
        GestureHelperProvider gestureHelperProvider = new GestureHelperProvider(component, qualifier, parameters);
        ae gestureHelperProvider1 = af.a((c.e.a.b_2) gestureHelperProvider);

        GesturesHintView hintView = (GesturesHintView) holder.b().a(t.a(GesturesHintView.class), qualifier, parameters);

        Prefs prefs = (Prefs) holder.b().a(t.a(Prefs.class), qualifier, parameters);
        return new GesturesView(
                edge, gesturesRotation, effect,
                context, gestureHelperProvider1, hintView, prefs);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        return createView((com.rallazo.c.l) receiver, (ac) params);
    }
}
