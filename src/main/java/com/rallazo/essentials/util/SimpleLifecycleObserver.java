/*
 * Adapts the single-callback LifecycleEventObserver into one overridable hook per lifecycle event.
 * onStateChanged calls onEvent first for every event and then calls the hook that matches the
 * event. Subclasses override only the hooks they need, and the default hooks only reject a null
 * owner.
 */
package com.rallazo.essentials.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import kotlin.jvm.internal.Intrinsics;

public class SimpleLifecycleObserver implements LifecycleEventObserver {
  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    Intrinsics.checkParameterIsNotNull(source, "source");
    Intrinsics.checkParameterIsNotNull(event, "event");
    onEvent(source, event);
    switch (event) {
      // ON_ANY has no hook of its own, so subclasses see it only through onEvent.
      case ON_ANY:
        
        break;
      case ON_CREATE:
        onCreate(source);
        break;
      case ON_START:
        onStart(source);
        break;
      case ON_RESUME:
        onResume(source);
        break;
      case ON_PAUSE:
        onPause(source);
        break;
      case ON_STOP:
        onStop(source);
        break;
      case ON_DESTROY:
        onDestroy(source);
        break;
    }
  }
  
  public void onCreate(LifecycleOwner owner) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
  }
  
  public void onStart(LifecycleOwner owner) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
  }
  
  /**
   * Overriding this hook alone is enough to observe every event, ON_ANY included.
   */
  public void onEvent(LifecycleOwner owner, Lifecycle.Event event) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
    Intrinsics.checkParameterIsNotNull(event, "event");
  }
  
  public void onResume(LifecycleOwner owner) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
  }
  
  public void onPause(LifecycleOwner owner) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
  }
  
  public void onStop(LifecycleOwner owner) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
  }
  
  public void onDestroy(LifecycleOwner owner) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
  }
}
