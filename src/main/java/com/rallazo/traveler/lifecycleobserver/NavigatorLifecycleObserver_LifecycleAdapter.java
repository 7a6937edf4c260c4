/*
 * Sends lifecycle events to the observer: ON_RESUME calls onResume and ON_PAUSE calls onPause, and
 * every other event does nothing. If a MethodCallsLogger is given, each call happens only when the
 * logger approves it.
 */
package com.rallazo.traveler.lifecycleobserver;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class NavigatorLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final NavigatorLifecycleObserver observer;

  NavigatorLifecycleObserver_LifecycleAdapter(NavigatorLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls flagged onAny are skipped, because the observer has no handler for any-event calls.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // Without a logger the call always goes through; with one, approveCall decides.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        observer.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        observer.onPause();
      }
      return;
    }
  }
}
