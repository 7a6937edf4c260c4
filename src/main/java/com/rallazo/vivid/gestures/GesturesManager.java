/*
 * Places gesture trigger views along the enabled screen edges as window overlays, with an optional
 * effect overlay, and keeps them matched to settings and device state. observeState turns each
 * GesturesState into a setAttached call. attach picks a gravity value from orientation, the
 * landscape preference and display rotation, adds the views, then subscribes to edge, preference,
 * configuration and rotation changes. Most of those subscribers call reattach, which detaches and
 * rebuilds everything, while a trigger height change only relayouts the existing views. attach
 * fills the attached flag and the views, effect and disposables fields, and detach empties them,
 * so any new overlay or subscription has to be released in detach as well.
 */
package com.rallazo.vivid.gestures;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import c.a.j;
import c.e.b.k;
import c.e.b.l;
import c.v;

import com.rallazo.disposables.DisposableBag;
import com.rallazo.disposables.DisposableSet;
import com.rallazo.disposables.Disposer;
import com.rallazo.disposables.ext.DisposableUtils;
import com.rallazo.essentials.util.rx.RxSchedulers;
import com.rallazo.injection.ScopedProvider;
import com.rallazo.kommon.core.content.ContextCallbacks;
import com.rallazo.prefs.rx.RxPreferences;
import com.rallazo.rx.Observables;
import com.rallazo.vivid.data.LandscapeOrientation;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.gestures.EdgeState;
import com.rallazo.vivid.data.gestures.GestureEdge;
import com.rallazo.vivid.data.gestures.GesturesStore;
import com.rallazo.vivid.util.ScreenState;
import com.rallazo.vivid.util.ScreenStateProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class GesturesManager {
    private final GesturesStateHandler stateHandler;
    private final GesturesStore gesturesStore;
    private final LayoutParamsFactory layoutParamsFactory;
    private final ScreenStateProvider screenStateProvider;
    private final Application application;
    private final Prefs prefs;
    /**
     * Receives one ViewCreator per enabled edge, and each get call yields the GesturesView that
     * attach adds to the window.
     */
    private final ScopedProvider<GesturesView> viewProvider;
    private final GesturesService service;
    private final WindowManager windowManager;
    private final ScopedProvider<GestureEffect> effectProvider;
    /**
     * Collects every subscription made in attach. detach clears it before removing any view.
     */
    private final DisposableBag disposables;
    /**
     * Holds the edge views that addView accepted during the current attach. detach removes exactly
     * these, and the trigger height subscriber relayouts them.
     */
    private final List<GesturesView> views;
    /**
     * Effect overlay for the current attach, or null when the show-effect preference was off.
     * ViewCreator reads it through getEffect, and detach resets it to null.
     */
    private GestureEffect effect;
    /**
     * Kept apart from disposables so that reattach, which clears only disposables through detach,
     * leaves the state subscription running. Only stop disposes it.
     */
    private final DisposableSet stateDisposables;
    /**
     * True from the start of attach to the start of detach. Both methods check it first, so a
     * repeated call does nothing.
     */
    private boolean attached;

    public GesturesManager(Application application, ScopedProvider<GesturesView> gesturesViewProvider, ScopedProvider<GestureEffect> effectProvider, GesturesStateHandler stateHandler, GesturesStore gesturesStore, LayoutParamsFactory layoutParamsFactory, Prefs prefs, ScreenStateProvider screenStateProvider, GesturesService service, WindowManager windowManager) {
        k.b(application, "application");
        k.b(gesturesViewProvider, "gesturesViewProvider");
        k.b(effectProvider, "effectProvider");
        k.b(stateHandler, "stateHandler");
        k.b(gesturesStore, "gesturesStore");
        k.b(layoutParamsFactory, "layoutParamsFactory");
        k.b(prefs, "prefs");
        k.b(screenStateProvider, "screenStateProvider");
        k.b(service, "service");
        k.b(windowManager, "windowManager");
        this.application = application;
        this.viewProvider = gesturesViewProvider;
        this.effectProvider = effectProvider;
        this.stateHandler = stateHandler;
        this.gesturesStore = gesturesStore;
        this.layoutParamsFactory = layoutParamsFactory;
        this.prefs = prefs;
        this.screenStateProvider = screenStateProvider;
        this.service = service;
        this.windowManager = windowManager;

        disposables = new DisposableBag();
        views = new ArrayList();
        stateDisposables = new DisposableSet();
    }

    private final void attach() {
        if (attached) {
            return;
        }
        // Set before any view is added so that a failing addView below can call detach and have it
        // undo the partial work. detach returns early unless this flag is true.
        attached = true;
        if (d.a.a_2.a() > 0) {
            d.a.a_2.a((Throwable) null, "attach");
        }

        Object systemService = ContextCompat.getSystemService((Context) service, WindowManager.class);
        if (systemService == null) {
            k.a();
        }
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        int rotation = defaultDisplay.getRotation();

        Resources resources = ((Context) service).getResources();
        Configuration configuration = resources.getConfiguration();
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // In landscape the edge placement follows the configured orientation
        int gravity = 3;
        if (isLandscape) {
            LandscapeOrientation landscapeOrientation = (LandscapeOrientation) prefs.getLandscapeOrientation().get();
            switch (landscapeOrientation) {
                case BOTTOM:
                    gravity = 0;
                    break;
                case LEFT:
                    break;
                case RIGHT:
                    gravity = 1;
                    break;
                case NAV_BAR:
                    // Display rotation 1 is Surface.ROTATION_90 and 3 is Surface.ROTATION_270.
                    // Rotation 1 gives gravity 1, rotation 3 keeps the default 3, and any other
                    // rotation gives 0.
                    if (rotation == 1) {
                        gravity = 1;
                    } else if (rotation != 3) {
                        gravity = 0;
                    }
                    break;
                default:
                    throw new c.k();
            }
        } else {
            // Outside landscape the landscape preference is ignored and gravity is 0.
            gravity = 0;
        }

        // The effect is obtained before the edge views are created, because each ViewCreator reads
        // this field for its view parameters.
        if ((Boolean) prefs.getShowEffect().get()) {
            effect = (GestureEffect) ScopedProvider.DefaultImpls.get$default(effectProvider, null, 1, null);
        }

        GestureEdge[] edges = GestureEdge.values();
        List<EdgeState> edgeStates = new ArrayList<>(edges.length);
        // All edge states are read first and then filtered to the enabled ones, so an edge whose
        // state is disabled gets no view.
        for (GestureEdge edge : edges) {
            edgeStates.add(gesturesStore.getEdgeState(edge));
        }
        List<EdgeState> enabledEdgeStates = new ArrayList<>();
        for (EdgeState edgeState : edgeStates) {
            if (edgeState.isEnabled()) {
                enabledEdgeStates.add(edgeState);
            }
        }
        for (EdgeState edgeState : enabledEdgeStates) {
            try {
                // The view is added to views only after addView succeeds, so views never holds a
                // view the window rejected.
                GesturesView view = viewProvider.get(new ViewCreator(edgeState, this, gravity));
                windowManager.addView((View) view, layoutParamsFactory.createEdgeParams(edgeState.getEdge(), gravity));
                views.add(view);
            } catch (Exception e) {
                e.printStackTrace();
                detach();
                return;
            }
        }

        GestureEffect effect = this.effect;
        // The effect overlay is added after the edge views, using default params. A failure here
        // also removes the edge views through detach.
        if (effect != null) {
            try {
                windowManager.addView((View) effect, layoutParamsFactory.createDefaultParams());
            } catch (Exception e) {
                e.printStackTrace();
                detach();
                return;
            }
        }

        // Every edge is observed, not just the enabled ones, so enabling a disabled edge in the
        // store also rebuilds the overlays.
        GestureEdge[] observedEdges = GestureEdge.values();
        List<b.b.c_2> edgeObservables = new ArrayList<>(observedEdges.length);
        for (GestureEdge edge : observedEdges) {
            edgeObservables.add(gesturesStore.observe(edge));
        }
        List<b.b.c_2> edgeChanges = new ArrayList<>(j.a(edgeObservables, 10));
        for (b.b.c_2 edgeObservable : edgeObservables) {
            edgeChanges.add(edgeObservable.a(1L));
        }
        // The per-edge streams go into a single b.b.c_2.b call with one subscriber. That
        // subscriber rebuilds everything through reattach rather than changing a single view.
        b.b.b.b_2 edgeChangesDisposable = b.b.c_2.b(edgeChanges)
                .b(100L, TimeUnit.MILLISECONDS)
                .a(RxSchedulers.main())
                .c(new b.b.d.e<EdgeState>() {
                    @Override
                    public final void a(EdgeState edgeState) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "reattach -> edge change " + edgeState);
                        }
                        reattach();
                    }
                });
        DisposableUtils.disposeWith(edgeChangesDisposable, (Disposer) disposables);

        // A change to the show-effect preference needs a full rebuild, because the effect is only
        // created in attach and is part of each view's parameters.
        b.b.b.b_2 effectChangesDisposable = RxPreferences.observe(prefs.getShowEffect())
                .a(1L)
                .a(RxSchedulers.main())
                .c(new b.b.d.e<Boolean>() {
                    @Override
                    public final void a(Boolean showEffect) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "reattach -> effect change " + showEffect);
                        }
                        reattach();
                    }
                });
        DisposableUtils.disposeWith(effectChangesDisposable, (Disposer) disposables);

        // Final copy of gravity for the subscriber below. Java requires it because gravity is
        // reassigned above.
        final int viewGravity = gravity;
        b.b.b.b_2 triggerHeightDisposable = RxPreferences.observe(prefs.getTriggerHeight())
                .a(RxSchedulers.main())
                .c(new b.b.d.e<Integer>() {
                    @Override
                    public final void a(Integer height) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "update triggers " + height);
                        }
                        // A new trigger height only relayouts the existing views with fresh edge
                        // params, without a rebuild. A failure stops at that view, and later views
                        // keep their old params.
                        for (GesturesView view : views) {
                            try {
                                WindowManager.LayoutParams params = layoutParamsFactory.createEdgeParams(view.getEdge(), viewGravity);
                                windowManager.updateViewLayout((View) view, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                });
        DisposableUtils.disposeWith(triggerHeightDisposable, (Disposer) disposables);

        Resources currentResources = ((Context) service).getResources();
        Configuration currentConfiguration = currentResources.getConfiguration();
        // The landscape preference is watched only when attach ran in landscape, because portrait
        // always uses gravity 0. A later switch into landscape arrives through the configuration
        // subscription, which reattaches and so reaches this branch.
        if (currentConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            b.b.b.b_2 landscapeOrientationDisposable = RxPreferences.observe(prefs.getLandscapeOrientation())
                    .a(1L)
                    .a(RxSchedulers.main())
                    .c(new b.b.d.e<LandscapeOrientation>() {
                        @Override
                        public final void a(LandscapeOrientation landscapeOrientation) {
                            if (d.a.a_2.a() > 0) {
                                d.a.a_2.a((Throwable) null, "reattach -> landscape orientation change");
                            }
                            reattach();
                        }
                    });
            DisposableUtils.disposeWith(landscapeOrientationDisposable, (Disposer) disposables);
        }

        b.b.b.b_2 configChangesDisposable = configChanges()
                .a(RxSchedulers.main())
                .c(new b.b.d.e<v>() {
                    @Override
                    public final void a(v unit) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "reattach -> config change");
                        }
                        reattach();
                    }
                });
        DisposableUtils.disposeWith(configChangesDisposable, (Disposer) disposables);

        // A rotation change rebuilds only when it differs from the rotation read at the top of
        // attach. For example, attached at rotation 1, the stream's initial value 1 is dropped,
        // while a turn to 3 reattaches.
        b.b.b.b_2 rotationChangesDisposable = rotationChangesWhileScreenOn()
                .a(new RotationChangeFilter(rotation))
                .a(RxSchedulers.main())
                .c(new b.b.d.e<Integer>() {
                    @Override
                    public final void a(Integer newRotation) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "reattach -> rotation changed");
                        }
                        reattach();
                    }
                });
        DisposableUtils.disposeWith(rotationChangesDisposable, (Disposer) disposables);
    }

    /**
     * Clears the subscriptions before removing any view. Each edge view is removed in its own try,
     * so one failure does not leave the rest on screen.
     */
    private final void detach() {
        if (!attached) {
            return;
        }
        // Reset first, so a second detach returns at the guard.
        attached = false;
        if (d.a.a_2.a() > 0) {
            d.a.a_2.a((Throwable) null, "detach");
        }
        disposables.clear();
        for (GesturesView view : views) {
            try {
                windowManager.removeViewImmediate((View) view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        views.clear();

        try {
            GestureEffect effect = this.effect;
            if (effect != null) {
                windowManager.removeViewImmediate((View) effect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing the field means the next attach creates a new effect only if the preference is
        // still on.
        this.effect = null;
    }

    /**
     * Rebuilds all overlays from the current settings. It attaches again only if the manager was
     * attached, so an event arriving after detach or stop leaves it detached.
     */
    private final void reattach() {
        // Read before detach, because detach sets attached to false.
        boolean wasAttached = attached;
        if (d.a.a_2.a() > 0) {
            d.a.a_2.a((Throwable) null, "reattach was attached " + wasAttached);
        }
        detach();
        if (wasAttached) {
            attach();
        }
    }

    /**
     * Each subscription gets its own callbacks object from
     * ContextCallbacks.registerConfigChangeCallback. The cancel hook handed to the emitter
     * unregisters exactly that object from the application.
     */
    private final b.b.c_2<v> configChanges() {
        final class ConfigChangesSubscriber extends l implements c.e.a.b_2 {
            ConfigChangesSubscriber() {
                super(1);
            }

            public final void subscribe(b.b.d_2<v> emitter) {
                final ComponentCallbacks2 callbacks = ContextCallbacks.registerConfigChangeCallback(application,
                        (c.e.a.b_2) new ConfigChangeCallback(emitter));
                emitter.a((b.b.d.d_2) new b.b.d.d_2() {
                    @Override
                    public final void cancel() {
                        application.unregisterComponentCallbacks((ComponentCallbacks) callbacks);
                    }
                });
            }

            @Override
            public Object invoke(Object o) {
                subscribe((b.b.d_2) o);
                return v.a;
            }
        }
        return Observables.create((c.e.a.b_2) new ConfigChangesSubscriber());
    }

    private final b.b.c_2<Integer> rotationChangesWhileScreenOn() {
        b.b.c_2 rotationChanges = screenStateProvider.observe().d((b.b.d.f) new b.b.d.f() {
            public final b.b.c_2 a(ScreenState screenState) {
                b.b.c_2 result;
                // Only the ON state leads to a subscription to rotationChanges. Any other state
                // gets Observables.empty(), so no RotationListener is created for it.
                if (screenState == ScreenState.ON) {
                    result = rotationChanges()
                            .b((b.b.d.e) RotationSubscribeLogger.INSTANCE)
                            .a((b.b.d.a_2) RotationDisposeLogger.INSTANCE);
                } else {
                    if (d.a.a_2.a() > 0) {
                        d.a.a_2.a((Throwable) null, "do not observe rotation while screen is off");
                    }
                    result = Observables.empty();
                }
                return result;
            }

            @Override
            public Object a(Object o) {
                return a((ScreenState) o);
            }
        });
        return rotationChanges;
    }

    private final b.b.c_2<Integer> rotationChanges() {
        return Observables.create((c.e.a.b_2) new RotationEmitter(this));
    }

    /**
     * Static accessor that ViewCreator uses to read the effect field, which may be null, when it
     * builds parameters.
     */
    public static final GestureEffect getEffect(GesturesManager manager) {
        return manager.effect;
    }

    /**
     * Static accessor that RotationEmitter and RotationListener use to reach the service as a
     * Context for the WindowManager lookup.
     */
    public static final GesturesService getService(GesturesManager manager) {
        return manager.service;
    }

    /**
     * Each call adds one more subscription to stateDisposables.
     */
    public final void observeState() {
        b.b.b.b_2 stateDisposable = stateHandler.observeGesturesState()
                .a(RxSchedulers.main())
                .c(new b.b.d.e<GesturesState>() {
                    @Override
                    public final void a(GesturesState state) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "update gestures state " + state);
                        }
                        // The gesturesHidden preference is true only for HIDDEN, and the manager
                        // stays attached only for ENABLED. For example, HIDDEN stores true and
                        // detaches, and ENABLED stores false and attaches.
                        prefs.getGesturesHidden().update(Boolean.valueOf(state == GesturesState.HIDDEN));
                        setAttached(state == GesturesState.ENABLED);
                    }
                });
        DisposableUtils.disposeWith(stateDisposable, (Disposer) stateDisposables);
    }

    public final void stop() {
        // The state subscription is disposed first, then the overlays are detached.
        stateDisposables.dispose();
        setAttached(false);
    }

    /**
     * Acts only on a change: it attaches when turned on while detached and detaches when turned
     * off while attached, and an unchanged value does nothing.
     */
    private final void setAttached(boolean attached) {
        if (attached && !this.attached) {
            attach();
        } else if (!attached && this.attached) {
            detach();
        }
    }
}
