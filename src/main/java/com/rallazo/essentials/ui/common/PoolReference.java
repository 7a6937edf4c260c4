/*
 * Pairs a RecyclerView.RecycledViewPool with a weakly held Context and a PoolRegistry. When a
 * lifecycle it observes reaches ON_DESTROY, the reference removes itself from that registry
 * through detach().
 */
package com.rallazo.essentials.ui.common;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class PoolReference implements LifecycleObserver {
    private final PoolRegistry parent;
    /**
     * Held weakly so this reference does not keep the Context alive, which means getContext()
     * returns null once the Context has been collected.
     */
    private final WeakReference<Context> contextRef;
    private final RecyclerView.RecycledViewPool pool;

    public PoolReference(Context context, PoolRegistry parent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        this.parent = parent;
        this.contextRef = new WeakReference(context);
        // Each reference creates and owns its own pool, so recycled views are shared only through
        // this same reference.
        this.pool = new RecyclerView.RecycledViewPool();
    }

    public final RecyclerView.RecycledViewPool getPool() {
        return this.pool;
    }

    public final Context getContext() {
        return (Context) this.contextRef.get();
    }

    public final void detach() {
        this.parent.remove(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onContextDestroyed() {
        detach();
    }
}
