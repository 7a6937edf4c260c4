/*
 * Drives the gestures-enabled pref from three broadcast actions and publishes its value as a
 * sticky broadcast. subscribe maps each received intent to its action string and updates the pref,
 * and separately observes that pref to rebroadcast each change. Both subscriptions are tied to one
 * lifecycle scope, which stop closes before sending a final disabled state.
 */
package com.rallazo.vivid.util;

import android.content.Context;
import android.content.Intent;

import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.prefs.rx.RxPrefs;
import com.rallazo.scopes.MutableLifecycleScope;
import com.rallazo.scopes.rx.ScopedDisposables;
import com.rallazo.vivid.data.Prefs;

import io.reactivex.disposables.Disposable;

public final class PublicBroadcastHandler {

    public static final Companion Companion = new Companion();

    private final BroadcastFactory broadcastFactory;
    private final Context context;
    private final Prefs prefs;
    private final MutableLifecycleScope disposables = new MutableLifecycleScope();

    public PublicBroadcastHandler(BroadcastFactory broadcastFactory,
                                  Context context,
                                  Prefs prefs) {
        this.broadcastFactory = broadcastFactory;
        this.context = context;
        this.prefs = prefs;
    }

    public final void subscribe() {
        Disposable disposable = broadcastFactory.create("com.example.vivid.TURN_GESTURES_ON",
                "com.example.vivid.TURN_GESTURES_OFF",
                "com.example.vivid.TOGGLE_GESTURES")
                .map(ActionExtractor.INSTANCE::extractAction)
                .subscribe(this::updateGesturesState);
        ScopedDisposables.disposeBy(disposable, disposables);

        // Changes made by updateGesturesState come back through this observer, so an incoming
        // action also results in a fresh state broadcast.
        disposable = RxPrefs.observable(prefs.getGesturesEnabled())
                .subscribe(this::updateStickyState);
        ScopedDisposables.disposeBy(disposable, disposables);
    }

    public final void stop() {
        disposables.close();
        // Sent after the scope is closed, so the pref observer cannot replace this final false
        // value with a later one.
        broadcastGesturesState(false);
    }

    private void updateGesturesState(String action) {
        switch (action) {
            case "com.example.vivid.TURN_GESTURES_ON":
                prefs.getGesturesEnabled().set(true);
                break;
            case "com.example.vivid.TURN_GESTURES_OFF":
                prefs.getGesturesEnabled().set(false);
                break;
            case "com.example.vivid.TOGGLE_GESTURES":
                // Toggle reads the current value and writes its negation: true becomes false,
                // false becomes true.
                prefs.getGesturesEnabled().set(!prefs.getGesturesEnabled().get());
                break;
            default:
                // A null action never gets here, because switching on a null string throws
                // NullPointerException first.
                throw new IllegalStateException("unknown action " + action);
        }
    }

    private void updateStickyState(boolean show) {
        broadcastGesturesState(show);
    }

    private void broadcastGesturesState(boolean active) {
        // Sticky delivery keeps the last intent, so a receiver registered later still gets the
        // latest gestures_enabled value.
        context.sendStickyBroadcast(new Intent("com.example.vivid.GESTURES_STATE_CHANGED")
                .putExtra("gestures_enabled", active));
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
