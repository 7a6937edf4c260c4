/*
 * Keeps the gesture overlay windows in step with prefs and device state. start subscribes to a
 * chain that turns the gestures-enabled pref, the foreground app checked against the blacklist,
 * and keyboard visibility into DISABLED, ENABLED or HIDDEN; each state writes the hidden pref and
 * calls setAttached. attach adds one GesturesView per enabled edge plus one shared GestureEffect
 * to the WindowManager and subscribes to edge, pref, configuration, rotation and lock-screen
 * changes that call reattach. detach clears those subscriptions and removes the views. The
 * attached flag makes attach and detach no-ops when repeated, and stop disposes the state chain
 * before detaching.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import c.v;

import com.rallazo.disposables.CompositeDisposable;
import com.rallazo.disposables.DisposableTarget;
import com.rallazo.disposables.StateSubscription;
import com.rallazo.disposables.ext.Disposables;
import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.essentials.util.rx.AppSchedulers;
import com.rallazo.injection.Factory;
import com.rallazo.kommon.core.content.ConfigCallbacks;
import com.rallazo.oneplusgestures.data.AppBlacklist;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.data.ScreenEdge;
import com.rallazo.oneplusgestures.util.ForegroundAppProvider;
import com.rallazo.oneplusgestures.util.KeyboardVisibilityDetector;
import com.rallazo.prefs.rx.PrefObservables;
import com.rallazo.rx.Observables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class GesturesManager {
   private final AppBlacklist appBlacklist;
   private final Application application;
   private final BroadcastFactory broadcastFactory;
   private final Factory<GesturesView> gesturesViewProvider;
   private final Factory<GestureEffect> effectProvider;
   private final ForegroundAppProvider foregroundAppProvider;
   private final GesturesStore gesturesStore;
   private final KeyboardVisibilityDetector keyboardVisibilityDetector;
   private final KeyguardManager keyguardManager;
   private final LayoutParamsHelper layoutParamsHelper;
   private final Prefs prefs;
   private final GesturesService service;
   private final WindowManager windowManager;
   /**
    * Holds only the subscriptions made by attach; detach clears it so each attach starts with a
    * fresh set.
    */
   private final CompositeDisposable disposables;
   /**
    * Edge views currently added to the window manager; the activation-height subscription iterates
    * it and detach empties it.
    */
   private final List<GesturesView> views;
   /**
    * Kept apart from disposables so reattach, which clears disposables, never tears down the state
    * chain from start.
    */
   private final StateSubscription stateSubscription;
   /**
    * One effect instance shared by every edge view of the current attach; null while detached.
    */
   private GestureEffect currentEffect;
   private boolean attached;

   public GesturesManager(AppBlacklist appBlacklist, Application application,
      BroadcastFactory broadcastFactory, Factory<GesturesView> gesturesViewProvider,
      Factory<GestureEffect> effectProvider, ForegroundAppProvider foregroundAppProvider,
      GesturesStore gesturesStore, KeyboardVisibilityDetector keyboardVisibilityDetector,
      KeyguardManager keyguardManager, LayoutParamsHelper layoutParamsHelper, Prefs prefs,
      GesturesService service, WindowManager windowManager) {
      this.appBlacklist = appBlacklist;
      this.application = application;
      this.broadcastFactory = broadcastFactory;
      this.gesturesViewProvider = gesturesViewProvider;
      this.effectProvider = effectProvider;
      this.foregroundAppProvider = foregroundAppProvider;
      this.gesturesStore = gesturesStore;
      this.keyboardVisibilityDetector = keyboardVisibilityDetector;
      this.keyguardManager = keyguardManager;
      this.layoutParamsHelper = layoutParamsHelper;
      this.prefs = prefs;
      this.service = service;
      this.windowManager = windowManager;
      this.disposables = new CompositeDisposable();
      this.views = (List)(new ArrayList());
      this.stateSubscription = new StateSubscription();
   }

   /**
    * attached is set before any window work so that a failure path calling detach passes detach's
    * guard and removes whatever was added so far.
    */
   private final void attach() {
      if (this.attached) {
         return;
      }

      this.attached = true;
      if (d.a.a_2.a() > 0) {
         d.a.a_2.a((Throwable)null, "attach");
      }

      WindowManager systemWindowManager = (WindowManager)ContextCompat.getSystemService((Context)this.service, WindowManager.class);
      Display display = systemWindowManager.getDefaultDisplay();
      final int screenRotation = display.getRotation();
      Resources resources = ((Context)this.service).getResources();
      Configuration configuration = resources.getConfiguration();
      // Configuration.ORIENTATION_LANDSCAPE is 2.
      boolean isLandscape = configuration.orientation == 2;
      // rotation the edge layout params are created for
      final int rotation;
      // In landscape the landscape-orientation pref picks the layout rotation: BOTTOM gives 0,
      // LEFT 3, RIGHT 1, and NAV_BAR follows the display, e.g. a screenRotation of 3 gives 3 while
      // anything other than 1 or 3 gives 0. Portrait always uses 0.
      if (isLandscape) {
         ScreenEdge landscapeOrientation = (ScreenEdge)this.prefs.getLandscapeOrientation().get();
         switch(landscapeOrientation) {
         case BOTTOM:
            rotation = 0;
            break;
         case LEFT:
            rotation = 3;
            break;
         case RIGHT:
            rotation = 1;
            break;
         case NAV_BAR:
            if (screenRotation != 1) {
               if (screenRotation != 3) {
                  rotation = 0;
               } else {
                  rotation = 3;
               }
            } else {
               rotation = 1;
            }
            break;
         default:
            throw new c.k();
         }
      } else {
         rotation = 0;
      }

      // States of all edges are read, and only enabled ones get a view; with none enabled, only
      // the effect window is added.
      GestureEdge[] edges = GestureEdge.values();
      GesturesStore store = this.gesturesStore;
      Collection states = (Collection)(new ArrayList(edges.length));

      for (GestureEdge edge : edges) {
         states.add(store.getState(edge));
      }

      Collection enabled = (Collection)(new ArrayList());

      for (Object state : (Iterable)((List)states)) {
         if (((EdgeState)state).isEnabled()) {
            enabled.add(state);
         }
      }

      List enabledStates = (List)enabled;
      // Stored before any addView so detach can find it even if attach aborts partway.
      GestureEffect effect = (GestureEffect)Factory.DefaultImpls.get$default(this.effectProvider, null, 1, null);
      this.currentEffect = effect;

      for (EdgeState state : (List<EdgeState>)enabledStates) {
         try {
            // The view factory gets a params provider for lazy creation, while its window layout
            // comes separately from layoutParamsHelper; both use the same rotation.
            GesturesView view = this.gesturesViewProvider.get((c.e.a.a_2)(new GesturesManager$ViewParamsProvider(state, this, rotation, effect)));
            this.windowManager.addView((View)view, (ViewGroup.LayoutParams)this.layoutParamsHelper.createEdgeParams(state.getEdge(), rotation));
            this.views.add(view);
         } catch (Exception e) {
            e.printStackTrace();
            this.detach();
            return;
         }
      }

      try {
         // Added after every edge view, with default params rather than edge params.
         this.windowManager.addView((View)effect, (ViewGroup.LayoutParams)this.layoutParamsHelper.createDefaultParams());
      } catch (Exception e) {
         e.printStackTrace();
         this.detach();
         return;
      }

      // One observable per edge, including disabled ones, so enabling an edge also triggers a
      // rebuild.
      GestureEdge[] allEdges = GestureEdge.values();
      GesturesStore edgeStore = this.gesturesStore;
      Collection edgeObservables = (Collection)(new ArrayList(allEdges.length));

      for (GestureEdge edge : allEdges) {
         edgeObservables.add(edgeStore.observe(edge));
      }

      Iterable edgeObservableIterable = (Iterable)((List)edgeObservables);
      Collection skippedObservables = (Collection)(new ArrayList(c.a.j.a(edgeObservableIterable, 10)));

      for (b.b.c_2 observable : (Iterable<b.b.c_2>)edgeObservableIterable) {
         skippedObservables.add(observable.a(1L));
      }

      // merges the state changes of all edges
      b.b.b.b_2 edgeChanges = ((b.b.c_2)null).b((Iterable)((List)skippedObservables)).b(100L, TimeUnit.MILLISECONDS).a(AppSchedulers.main()).b((b.b.d.e)(new b.b.d.e<EdgeState>() {
         @Override
         public final void a(EdgeState state) {
            if (d.a.a_2.a() > 0) {
               d.a.a_2.a((Throwable)null, "reattach -> edge change " + state);
            }

            GesturesManager.this.reattach();
         }
      }));
      // Every subscription made in attach joins disposables, so detach ends them all before any
      // view is removed.
      Disposables.addTo(edgeChanges, (DisposableTarget)this.disposables);
      // A height change updates existing views in place instead of reattaching, using the rotation
      // captured above; on the first failure the remaining views are left with their old layout.
      b.b.b.b_2 disposable = PrefObservables.observe(this.prefs.getActivationAreaHeight()).a(AppSchedulers.main()).b((b.b.d.e)(new b.b.d.e<Integer>() {
         @Override
         public final void a(Integer height) {
            if (d.a.a_2.a() > 0) {
               d.a.a_2.a((Throwable)null, "update activation areas " + height);
            }

            for (GesturesView view : GesturesManager.this.views) {
               try {
                  WindowManager.LayoutParams params = GesturesManager.this.layoutParamsHelper.createEdgeParams(view.getEdge(), rotation);
                  GesturesManager.this.windowManager.updateViewLayout((View)view, (ViewGroup.LayoutParams)params);
               } catch (Exception e) {
                  e.printStackTrace();
                  break;
               }
            }

         }
      }));
      Disposables.addTo(disposable, (DisposableTarget)this.disposables);
      // The pref is only observed when landscape at attach time, because portrait always uses
      // rotation 0 and the pref has no effect there.
      Resources currentResources = ((Context)this.service).getResources();
      Configuration currentConfiguration = currentResources.getConfiguration();
      boolean isLandscapeNow = currentConfiguration.orientation == 2;
      if (isLandscapeNow) {
         disposable = PrefObservables.observe(this.prefs.getLandscapeOrientation()).a(1L).a(AppSchedulers.main()).b((b.b.d.e)(new b.b.d.e<ScreenEdge>() {
            @Override
            public final void a(ScreenEdge orientation) {
               if (d.a.a_2.a() > 0) {
                  d.a.a_2.a((Throwable)null, "reattach -> landscape orientation change");
               }

               GesturesManager.this.reattach();
            }
         }));
         Disposables.addTo(disposable, (DisposableTarget)this.disposables);
      }

      // Any configuration change rebuilds, which recomputes the landscape check and the layout
      // rotation.
      disposable = this.configChanges().a(AppSchedulers.main()).b((b.b.d.e)(new b.b.d.e<v>() {
         @Override
         public final void a(v unit) {
            if (d.a.a_2.a() > 0) {
               d.a.a_2.a((Throwable)null, "reattach -> config change");
            }

            GesturesManager.this.reattach();
         }
      }));
      Disposables.addTo(disposable, (DisposableTarget)this.disposables);
      // only rotations that differ from the one at attach time
      disposable = this.rotationChangesWhileScreenOn().a((b.b.d.i)(new b.b.d.i<Integer>() {
         @Override
         public final boolean a(Integer newRotation) {
            return newRotation.intValue() != screenRotation;
         }
      })).a(AppSchedulers.main()).b((b.b.d.e)(new b.b.d.e<Integer>() {
         @Override
         public final void a(Integer newRotation) {
            if (d.a.a_2.a() > 0) {
               d.a.a_2.a((Throwable)null, "reattach -> rotation changed");
            }

            GesturesManager.this.reattach();
         }
      }));
      Disposables.addTo(disposable, (DisposableTarget)this.disposables);
      // Any change to the lock-screen pref rebuilds the views.
      disposable = PrefObservables.observe(this.prefs.getShowOnLockScreen()).a(1L).b((b.b.d.e)(new b.b.d.e<Boolean>() {
         @Override
         public final void a(Boolean showOnLockScreen) {
            if (d.a.a_2.a() > 0) {
               d.a.a_2.a((Throwable)null, "reattach -> show on lock screen changed");
            }

            GesturesManager.this.reattach();
         }
      }));
      Disposables.addTo(disposable, (DisposableTarget)this.disposables);
   }

   /**
    * Subscriptions are cleared first so no callback can start a reattach while views are being
    * removed.
    */
   private final void detach() {
      if (!this.attached) {
         return;
      }

      this.attached = false;
      if (d.a.a_2.a() > 0) {
         d.a.a_2.a((Throwable)null, "detach");
      }

      this.disposables.clear();

      // A failed removal is only logged; currentEffect is still reset below.
      try {
         GestureEffect effect = this.currentEffect;
         if (effect != null) {
            this.windowManager.removeViewImmediate((View)effect);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.currentEffect = (GestureEffect)null;

      // Each removal is tried separately so one failure does not leave the other views on screen;
      // the list is emptied either way.
      for (GesturesView view : this.views) {
         try {
            this.windowManager.removeViewImmediate((View)view);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.views.clear();
   }

   /**
    * Rebuilds only when already attached: while detached, detach returns at once and attach is
    * skipped, so triggers arriving while detached change nothing.
    */
   private final void reattach() {
      boolean wasAttached = this.attached;
      if (d.a.a_2.a() > 0) {
         d.a.a_2.a((Throwable)null, "reattach was attached " + wasAttached);
      }

      this.detach();
      if (wasAttached) {
         this.attach();
      }

   }

   /**
    * Each subscription registers its own callbacks with the application, and the cancel action
    * unregisters that same callbacks object, so clearing disposables in detach stops listening.
    */
   private final b.b.c_2<v> configChanges() {
      return Observables.create((c.e.a.b_2)(new c.e.a.b_2() {
         @Override
         public Object invoke(Object emitter) {
            this.subscribe((b.b.d_2)emitter);
            return v.a;
         }

         public final void subscribe(final b.b.d_2<v> emitter) {
            final ComponentCallbacks2 callbacks = ConfigCallbacks.register(GesturesManager.this.application, (c.e.a.b_2)(new GesturesManager$ConfigChangeListener(emitter)));
            emitter.a((b.b.d.d_2)(new b.b.d.d_2() {
               @Override
               public final void cancel() {
                  GesturesManager.this.application.unregisterComponentCallbacks((ComponentCallbacks)callbacks);
               }
            }));
         }
      }));
   }

   /**
    * For each screen state the function picks rotations only when the screen is on and the
    * keyguard is unlocked; otherwise it returns Observables.empty, so no orientation listener runs
    * while the screen is off or locked.
    */
   private final b.b.c_2<Integer> rotationChangesWhileScreenOn() {
      b.b.c_2 rotationChanges = this.screenStates().d((b.b.d.f)(new b.b.d.f<Boolean, b.b.c_2>() {
         @Override
         public final b.b.c_2 a(Boolean screenOn) {
            b.b.c_2 observable;
            if (screenOn.booleanValue() && !GesturesManager.this.keyguardManager.isKeyguardLocked()) {
               observable = GesturesManager.this.screenRotations().a((b.b.d.e)(new b.b.d.e<b.b.b.b_2>() {
                  @Override
                  public final void a(b.b.b.b_2 subscription) {
                     if (d.a.a_2.a() > 0) {
                        d.a.a_2.a((Throwable)null, "sub for rotation");
                     }
                  }
               })).a((b.b.d.a_2)(new b.b.d.a_2() {
                  @Override
                  public final void a() {
                     if (d.a.a_2.a() > 0) {
                        d.a.a_2.a((Throwable)null, "dispose rotation");
                     }
                  }
               }));
            } else {
               if (d.a.a_2.a() > 0) {
                  d.a.a_2.a((Throwable)null, "do not observe rotation while screen is off");
               }

               observable = Observables.empty();
            }

            return observable;
         }
      }));
      return rotationChanges;
   }

   /**
    * Each subscription runs RotationObservable.subscribe, creating its own sensor listener.
    */
   private final b.b.c_2<Integer> screenRotations() {
      return Observables.create((c.e.a.b_2)(new GesturesManager$RotationObservable(this)));
   }

   /**
    * The three broadcasts only prompt a re-read: each one yields PowerManager's interactive state
    * at receipt, not the intent's action. isInteractive is used from API 21 and isScreenOn before
    * it.
    */
   private final b.b.c_2<Boolean> screenStates() {
      b.b.c_2 screenChanges = this.broadcastFactory.create(new String[]{"android.intent.action.SCREEN_OFF", "android.intent.action.SCREEN_ON", "android.intent.action.USER_PRESENT"}).c((b.b.d.f)(new b.b.d.f<Intent, Boolean>() {
         @Override
         public final Boolean a(Intent intent) {
            PowerManager powerManager = (PowerManager)ContextCompat.getSystemService((Context)GesturesManager.this.service, PowerManager.class);
            return Build.VERSION.SDK_INT >= 21 ? powerManager.isInteractive() : powerManager.isScreenOn();
         }
      }));
      // The state read here, at call time, is passed to the broadcast observable along with the
      // broadcast values.
      PowerManager powerManager = (PowerManager)ContextCompat.getSystemService((Context)this.service, PowerManager.class);

      boolean screenOn;
      if (Build.VERSION.SDK_INT >= 21) {
         screenOn = powerManager.isInteractive();
      } else {
         screenOn = powerManager.isScreenOn();
      }

      b.b.c_2 states = screenChanges.b(Boolean.valueOf(screenOn));
      return states;
   }

   /**
    * Static accessor that RotationObservable and RotationListener use to get the service as their
    * Context.
    */
   public static final GesturesService getService(GesturesManager manager) {
      return manager.service;
   }

   /**
    * The enabled pref off gives DISABLED; on, the current foreground app checked against the
    * blacklist gives HIDDEN or ENABLED. ENABLED is further checked against disableOnKeyboard: if
    * set, a visible keyboard gives HIDDEN. For example, gestures on, app not blacklisted, option
    * set, keyboard shown: HIDDEN, so the hidden pref becomes true and views detach.
    */
   public final void start() {
      b.b.b.b_2 stateChanges = PrefObservables.observe(this.prefs.getGesturesEnabled()).d((b.b.d.f)(new b.b.d.f<Boolean, b.b.c_2>() {
         @Override
         public final b.b.c_2 a(Boolean enabled) {
            b.b.c_2 observable;
            if (enabled.booleanValue()) {
               observable = GesturesManager.this.foregroundAppProvider.getCurrentApp().d((b.b.d.f)(new b.b.d.f<String, b.b.c_2>() {
                  @Override
                  public final b.b.c_2 a(final String currentApp) {
                     return GesturesManager.this.appBlacklist.observePackageNames().c((b.b.d.f)(new b.b.d.f<List<String>, Boolean>() {
                        @Override
                        public final Boolean a(List<String> packageNames) {
                           return packageNames.contains(currentApp);
                        }
                     })).c((b.b.d.f)(new b.b.d.f<Boolean, GestureState>() {
                        @Override
                        public final GestureState a(Boolean blacklisted) {
                           return blacklisted.booleanValue() ? GestureState.HIDDEN : GestureState.ENABLED;
                        }
                     }));
                  }
               }));
            } else {
               // With gestures off, the foreground app and blacklist are not consulted at all.
               observable = Observables.just(GestureState.DISABLED);
            }

            return observable;
         }
      })).d((b.b.d.f)(new b.b.d.f<GestureState, b.b.c_2>() {
         @Override
         public final b.b.c_2 a(GestureState gesturesState) {
            b.b.c_2 observable;
            if (gesturesState == GestureState.ENABLED) {
               observable = PrefObservables.observe(GesturesManager.this.prefs.getDisableOnKeyboard()).d((b.b.d.f)(new b.b.d.f<Boolean, b.b.c_2>() {
                  @Override
                  public final b.b.c_2 a(Boolean disableOnKeyboard) {
                     b.b.c_2 keyboardObservable;
                     if (disableOnKeyboard.booleanValue()) {
                        keyboardObservable = GesturesManager.this.keyboardVisibilityDetector.getVisibilityChanges().c((b.b.d.f)(new b.b.d.f<Boolean, GestureState>() {
                           @Override
                           public final GestureState a(Boolean keyboardVisible) {
                              return keyboardVisible.booleanValue() ? GestureState.HIDDEN : GestureState.ENABLED;
                           }
                        }));
                     } else {
                        keyboardObservable = Observables.just(GestureState.ENABLED);
                     }

                     return keyboardObservable;
                  }
               }));
            } else {
               // DISABLED and HIDDEN pass through unchanged, so the keyboard is only consulted for
               // ENABLED.
               observable = Observables.just(gesturesState);
            }

            return observable;
         }
      })).c().a(AppSchedulers.main()).b((b.b.d.e)(new b.b.d.e<GestureState>() {
         @Override
         public final void a(GestureState gesturesState) {
            if (d.a.a_2.a() > 0) {
               d.a.a_2.a((Throwable)null, "gestures state changed " + gesturesState);
            }

            // Only HIDDEN writes true; DISABLED writes false even though the views are also
            // removed.
            GesturesManager.this.prefs.getGesturesHidden().set(Boolean.valueOf(gesturesState == GestureState.HIDDEN));
            GesturesManager.this.setAttached(gesturesState == GestureState.ENABLED);
         }
      }));
      Disposables.addTo(stateChanges, (DisposableTarget)this.stateSubscription);
   }

   /**
    * true detaches first so that an ENABLED state arriving while attached rebuilds with current
    * prefs instead of being ignored by attach's guard.
    */
   private final void setAttached(boolean attached) {
      if (attached) {
         this.detach();
         this.attach();
      } else {
         this.detach();
      }

   }

   /**
    * The chain is disposed before detaching so no later state can re-attach.
    */
   public final void stop() {
      this.stateSubscription.dispose();
      this.setAttached(false);
   }

   /**
    * DISABLED comes from the enabled pref, HIDDEN from the blacklist or a visible keyboard, and
    * ENABLED otherwise.
    */
   enum GestureState {
      DISABLED,
      ENABLED,
      HIDDEN;
   }
}
