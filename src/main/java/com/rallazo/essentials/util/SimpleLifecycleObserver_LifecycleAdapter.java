package com.rallazo.essentials.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SimpleLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final SimpleLifecycleObserver observer;

    SimpleLifecycleObserver_LifecycleAdapter(SimpleLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only the onAny pass is handled; calls with onAnyCalled false do nothing.
        if (onAnyCalled) {
            // When a logger is given it must approve the call; without one, the event always
            // reaches the observer.
            if (!hasLogger || logger.approveCall("onAny", 4)) {
                observer.onStateChanged(owner, event);
                return;
            }
        }
    }
}
