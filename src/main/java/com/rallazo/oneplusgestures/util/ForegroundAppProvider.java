/*
 * Tracks the package of the foreground app from accessibility events and publishes it through a
 * BehaviorSubject. The subject starts with "unknown_app", and callers read it through
 * getCurrentApp. onAccessibilityEvent must be fed events by its owner; it only pushes a value when
 * a qualifying window belongs to a package other than the current one.
 */
package com.rallazo.oneplusgestures.util;

import android.view.accessibility.AccessibilityEvent;

import com.rallazo.g.c_2;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ForegroundAppProvider {
   private final BehaviorSubject<String> currentApp;
   public static final ForegroundAppProvider.Companion Companion = new ForegroundAppProvider.Companion((DefaultConstructorMarker)null);

   public ForegroundAppProvider() {
      this.currentApp = c_2.a("unknown_app");
   }

   /**
    * The subject is handed out typed as an Observable, so callers can only subscribe to it.
    */
   public final Observable<String> getCurrentApp() {
      return this.currentApp;
   }

   public final void onAccessibilityEvent(AccessibilityEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      // Type 32 is TYPE_WINDOW_STATE_CHANGED. Only full-screen windows that are not the soft
      // keyboard's SoftInputWindow count as an app switch.
      if(event.getEventType() == 32) {
         if(event.isFullScreen()) {
            if(!Intrinsics.areEqual(event.getClassName(), "android.inputmethodservice.SoftInputWindow")) {
               CharSequence packageName = event.getPackageName();
               String pkg = packageName == null?null:packageName.toString();
               if(pkg == null) {
                  return;
               }

               // The "android" package and repeats of the current value are skipped, so
               // subscribers see only real changes.
               if(!Intrinsics.areEqual(pkg, "android") && !Intrinsics.areEqual(this.currentApp.getValue(), pkg)) {
                  Throwable throwable = null;
                  // The message is logged only when at least one Timber tree is planted.
                  if(Timber.treeCount() > 0) {
                     Timber.a(throwable, "current app changed " + pkg);
                  }

                  this.currentApp.onNext(pkg);
               }
            }
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
