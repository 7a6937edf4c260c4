/*
 * Holds one RecyclerView view pool for a Context, keeping the Context only through a weak
 * reference so this object does not keep it from being collected. As a lifecycle observer it calls
 * release() on ON_DESTROY, which hands this object to the PoolRegistry given at construction.
 */
package com.rallazo.list.common;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class PoolReference implements LifecycleObserver {
    private WeakReference<Context> contextRef;
    private RecyclerView.RecycledViewPool pool;
    private PoolRegistry registry;

    public PoolReference(Context context, PoolRegistry registry) {
        this.contextRef = new WeakReference<>(context);
        this.pool = new RecyclerView.RecycledViewPool();
        this.registry = registry;
    }

    public final RecyclerView.RecycledViewPool getPool() {
        return pool;
    }

    public final Context getContext() {
        // Null once the Context has been collected.
        return contextRef.get();
    }

    public final void release() {
        registry.release(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onContextDestroyed() {
        release();
    }
}
