/*
 * Registers GesturesManager as a SINGLE-kind definition tied to the "service_scope" name and built
 * by Creator. Creator ignores its parameters and gathers eight collaborators from the scope. Six
 * are resolved directly, while GesturesController and GestureEffect are passed as ac handles
 * obtained through r.c. All eight go to the GesturesManager constructor in a fixed order.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.app.Application;

import c.e.a.m;
import c.e.b.k;
import c.e.b.t;

import com.rallazo.a.aa;
import com.rallazo.a.ac;
import com.rallazo.a.q;
import com.rallazo.a.r;
import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.oneplusgestures.data.Prefs;

public final class GesturesManager_Factory implements com.rallazo.a.e<GesturesManager> {
  @Override
  public final com.rallazo.a.b_2<GesturesManager> a() {
    return com.rallazo.a.b_2.a.a(t.a(GesturesManager.class), null, com.rallazo.a.b_2.b_3.SINGLE, "service_scope", new com.rallazo.a.a_2(null, 1, null), false, false, (m) Creator.INSTANCE);
  }

  static final class Creator extends k implements m {
    public static final Creator INSTANCE = new Creator();

    Creator() {
      super(2);
    }

    public final GesturesManager create(
        com.rallazo.a.k receiver, aa params) {
      q scope = (q) receiver;
      String qualifier = (String) null;
      c.e.a.a_2 parameters = (c.e.a.a_2) null;
      Application application = (Application) scope.d_().a(t.a(Application.class), qualifier, parameters);
      BroadcastFactory broadcastFactory = (BroadcastFactory) scope.d_().a(t.a(BroadcastFactory.class), qualifier, parameters);
      // GesturesController's own creator reads an edge, a position and an effect from positional
      // parameters, and none are supplied here, so only a handle is taken instead of a built
      // controller.
      ac<GesturesController> gesturesController = r.c(scope, t.a(GesturesController.class), qualifier,
          parameters);
      ac<GestureEffect> gestureEffect = r.c(scope, t.a(GestureEffect.class), qualifier,
          parameters);
      GesturesStore gesturesStore = (GesturesStore) scope.d_().a(t.a(GesturesStore.class), qualifier, parameters);
      LayoutParamsHelper layoutParamsHelper = (LayoutParamsHelper) scope.d_().a(t.a(LayoutParamsHelper.class), qualifier, parameters);
      Prefs prefs = (Prefs) scope.d_().a(t.a(Prefs.class), qualifier, parameters);
      // GesturesService is looked up like any other dependency, so one must already be resolvable
      // from this scope when the manager is first built.
      GesturesService gesturesService = (GesturesService) scope.d_().a(t.a(GesturesService.class), qualifier, parameters);
      return new GesturesManager(application, broadcastFactory, gesturesController, gestureEffect, gesturesStore, layoutParamsHelper, prefs, gesturesService);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
      return create((com.rallazo.a.k) p1, (aa) p2);
    }
  }
}
