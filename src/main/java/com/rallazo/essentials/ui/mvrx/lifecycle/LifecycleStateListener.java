/*
 * Ties a StateStore listener to an Android lifecycle: the consumer is added to the store while the
 * owner is at least started and removed below that. dispose() undoes both the observer
 * registration and the store subscription, and it runs on its own once the owner is destroyed.
 */
package com.rallazo.essentials.ui.mvrx.lifecycle;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.rallazo.disposable.Disposable;
import com.rallazo.state.StateStore;

public final class LifecycleStateListener<T> implements GenericLifecycleObserver, Disposable {
    private final LifecycleOwner owner;
    private final StateStore<T> store;
    private final Function1<T, Unit> consumer;

    public LifecycleStateListener(LifecycleOwner owner, StateStore<T> store, Function1<? super T, Unit> consumer) {
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(store, "store");
        Intrinsics.checkParameterIsNotNull(consumer, "consumer");
        this.owner = owner;
        this.store = store;
        this.consumer = (Function1<T, Unit>) consumer;
        // Registering in the constructor means events start at once, because androidx replays the
        // events up to the current state to a new observer; an owner that is already started
        // therefore subscribes the consumer right away.
        owner.getLifecycle().addObserver((LifecycleObserver) this);
    }

    public void dispose() {
        this.owner.getLifecycle().removeObserver((LifecycleObserver) this);
        this.store.removeStateListener(this.consumer);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        Intrinsics.checkParameterIsNotNull(event, "event");
        // The decision comes from the owner's current state, not from the event passed in, so
        // every event applies the same rule.
        Lifecycle lifecycle = this.owner.getLifecycle();
        Intrinsics.checkExpressionValueIsNotNull(lifecycle, "owner.lifecycle");
        Lifecycle.State currentState = lifecycle.getCurrentState();
        Intrinsics.checkExpressionValueIsNotNull(currentState, "owner.lifecycle.currentState");
        // listen while started, stop when below, release everything once destroyed
        if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Runs for every event seen at STARTED or RESUMED, for example both ON_START and
            // ON_RESUME, so the store is handed the same consumer more than once.
            this.store.addStateListener(this.consumer);
        } else if (currentState == Lifecycle.State.DESTROYED) {
            dispose();
        } else {
            this.store.removeStateListener(this.consumer);
        }
    }
}
