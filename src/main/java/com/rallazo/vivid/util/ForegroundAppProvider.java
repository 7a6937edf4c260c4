/*
 * Tracks the package of the current full-screen app from accessibility events. It publishes the
 * package through one stream object, which getForegroundApp returns by a cast, not a copy.
 */
package com.rallazo.vivid.util;

import android.view.accessibility.AccessibilityEvent;

import c.e.b.k;

public final class ForegroundAppProvider {

          public static final Companion Companion = new Companion();

          /**
           * Created from the literal "unknown_app"; onAccessibilityEvent both reads it through g
           * and writes it through a_.
           */
          private final b.b.k.a_2<String> currentApp = com.rallazo.j.c_2.a("unknown_app");

          public final b.b.c_2<String> getForegroundApp() {
                    return (b.b.c_2<String>) currentApp;
          }

          /**
           * An event gets through only if it is a window state change, is full screen, is not the
           * soft keyboard window class and has a package name. k.a must also return false when
           * comparing the package with "android" and with the stored value. The local currentApp
           * shadows the field, so the field is reached as this.currentApp.
           */
          public final void onAccessibilityEvent(AccessibilityEvent event) {
                    k.b(event, "event");
                    if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                              return;
                    }
                    if (!event.isFullScreen()) {
                              return;
                    }
                    if (k.a((Object) event.getClassName(), (Object) "android.inputmethodservice.SoftInputWindow")) {
                              return;
                    }

                    CharSequence packageName = event.getPackageName();
                    if (!(packageName != null)) {
                              return;
                    }

                    String currentApp = packageName.toString();

                    // Ignore the system package
                    if (k.a((Object) currentApp, (Object) "android")) {
                              return;
                    }

                    // Ignore unchanged apps
                    if (k.a((Object) this.currentApp.g(), (Object) currentApp)) {
                              return;
                    }

                    Throwable error = null;
                    // error is always null here, so the d.a.a_2.a call receives no Throwable; that
                    // call runs only while d.a.a_2.a() is above 0.
                    if (d.a.a_2.a() > 0) {
                              d.a.a_2.a(error, "current app changed " + currentApp);
                    }

                    this.currentApp.a_(currentApp);
          }

          public static final class Companion {
                    private Companion() {

                    }
          }
}
