/*
 * Combines the gestures preference with lock-screen, foreground-app blacklist and keyboard
 * conditions into one stream of GesturesState values, exposed by observeGesturesState. The
 * preference is mapped to ENABLED or DISABLED, then switchIfEnabled hands each ENABLED value on to
 * the lock-screen check, then the blacklist check, then the keyboard check, so a DISABLED or
 * HIDDEN value from an earlier stage is passed through and the later checks are not subscribed.
 * Each check switches on its own preference or on the screen state, so a new upstream value
 * disposes the previous inner subscription and builds a new one. The Ref classes let the chain
 * create the private check streams only when needed, and the static accessors let anonymous
 * classes reach the injected providers.
 */
package com.rallazo.vivid.gestures;

import com.rallazo.prefs.rx.PrefExtensions;
import com.rallazo.rx.ObservableExtensions;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.UserBlacklist;
import com.rallazo.vivid.util.ForegroundAppProvider;
import com.rallazo.vivid.util.KeyboardVisibilityDetector;
import com.rallazo.vivid.util.ScreenState;
import com.rallazo.vivid.util.ScreenStateProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import timber.log.Timber;

public final class GesturesStateHandler {

    private final Prefs prefs;
    private final ForegroundAppProvider foregroundAppProvider;
    private final UserBlacklist userBlacklist;
    private final KeyboardVisibilityDetector keyboardVisibilityDetector;
    private final ScreenStateProvider screenStateProvider;

    
    /**
     * Each dependency is rejected if null, before any stream is built.
     */
    public  GesturesStateHandler(ForegroundAppProvider foregroundAppProvider, KeyboardVisibilityDetector keyboardVisibilityDetector, Prefs prefs, ScreenStateProvider screenStateProvider, UserBlacklist userBlacklist) {
        Intrinsics.checkParameterIsNotNull(foregroundAppProvider, "foregroundAppProvider");
        Intrinsics.checkParameterIsNotNull(keyboardVisibilityDetector, "keyboardVisibilityDetector");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        Intrinsics.checkParameterIsNotNull(screenStateProvider, "screenStateProvider");
        Intrinsics.checkParameterIsNotNull(userBlacklist, "userBlacklist");
        this.foregroundAppProvider = foregroundAppProvider;
        this.keyboardVisibilityDetector = keyboardVisibilityDetector;
        this.prefs = prefs;
        this.screenStateProvider = screenStateProvider;
        this.userBlacklist = userBlacklist;
    }

    // Switches to the other source while the state is ENABLED, otherwise passes the state through
    private final Observable<GesturesState> switchIfEnabled(Observable<GesturesState> $this$switchIfEnabled,
                                                            final Function0<? extends Observable<GesturesState>> other) {
        // switchMap disposes the previously chosen inner stream on each new upstream value, so a
        // later DISABLED stops the other source and a later ENABLED subscribes to a fresh one.
        Observable<GesturesState> switched = $this$switchIfEnabled.switchMap(new Function<GesturesState, Observable<GesturesState>>() {
            @Override
            public final Observable<GesturesState> apply(GesturesState it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // other is invoked once per ENABLED value, so the downstream check is rebuilt each
                // time, while DISABLED or HIDDEN is wrapped by toObservable and re-emitted
                // unchanged.
                return it == GesturesState.ENABLED
                        ? (Observable<GesturesState>) other.invoke()
                        : ObservableExtensions.toObservable(it);
            }
        });
        // The string is only the label used in the failure message if switchMap returned null.
        Intrinsics.checkExpressionValueIsNotNull(switched, "switchMap {\n            …)\n            }\n        }");
        return switched;
    }

    private final Observable<GesturesState> gesturesStateObservable() {
        // Root of the chain: only this stage can produce DISABLED, and every later stage can only
        // turn ENABLED into HIDDEN.
        Observable<Boolean> gesturesEnabled = PrefExtensions.observable(this.prefs.getGesturesEnabled());
        Observable<GesturesState> states = gesturesEnabled.map(new Function<Boolean, GesturesState>() {
            @Override
            public final GesturesState apply(Boolean it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return it
                        ? GesturesState.ENABLED
                        : GesturesState.DISABLED;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(states, "prefs.gesturesEnabled.ob…          }\n            }");
        return states;
    }

    private final Observable<GesturesState> onLockScreenObservable() {
        Observable<Boolean> disableOnLockScreenPref = PrefExtensions.observable(this.prefs.getDisableOnLockScreen());
        // switchMap on the preference means that turning the option off drops the screen-state
        // subscription and yields a constant ENABLED.
        Observable<GesturesState> states = disableOnLockScreenPref.switchMap(new Function<Boolean, Observable<GesturesState>>() {
            @Override
            public final Observable<GesturesState> apply(Boolean disableOnLockScreen) {
                Intrinsics.checkParameterIsNotNull(disableOnLockScreen, "disableOnLockScreen");
                return disableOnLockScreen
                        ? GesturesStateHandler.getScreenStateProvider$p(GesturesStateHandler.this).observeScreenState().map(new Function<ScreenState, GesturesState>() {
                    @Override
                    public final GesturesState apply(ScreenState it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        GesturesState state;
                        // Any screen state other than ON hides gestures; for example an OFF value
                        // gives HIDDEN, and the next ON gives ENABLED again.
                        if (it != ScreenState.ON) {
                            Throwable throwable = (Throwable)null;
                            // The message is handed to Timber only when at least one tree is
                            // planted.
                            if (Timber.treeCount() > 0) {
                                Timber.a(throwable, "hide: on lock screen");
                            }
                            state = GesturesState.HIDDEN;
                        } else {
                            state = GesturesState.ENABLED;
                        }
                        return state;
                    }
                })
                        : ObservableExtensions.toObservable(GesturesState.ENABLED);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(states, "prefs.disableOnLockScree…          }\n            }");
        return states;
    }

    private final Observable<GesturesState> onKeyboardObservable() {
        Observable<Boolean> disableOnKeyboardPref = PrefExtensions.observable(this.prefs.getDisableOnKeyboard());
        // Same shape as the lock-screen stage: with the option off the stream is a constant
        // ENABLED and keyboard visibility is never observed.
        Observable<GesturesState> states = disableOnKeyboardPref.switchMap(new Function<Boolean, Observable<GesturesState>>() {
            @Override
            public final Observable<GesturesState> apply(Boolean disableOnKeyboard) {
                Intrinsics.checkParameterIsNotNull(disableOnKeyboard, "disableOnKeyboard");
                return disableOnKeyboard
                        ? GesturesStateHandler.getKeyboardVisibilityDetector$p(GesturesStateHandler.this).observeKeyboardVisibility().map(new Function<Boolean, GesturesState>() {
                    @Override
                    public final GesturesState apply(Boolean it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        GesturesState state;
                        // A visible keyboard gives HIDDEN, a hidden one ENABLED.
                        if (it) {
                            Throwable throwable = (Throwable)null;
                            if (Timber.treeCount() > 0) {
                                Timber.a(throwable, "hide: keyboard");
                            }
                            state = GesturesState.HIDDEN;
                        } else {
                            state = GesturesState.ENABLED;
                        }
                        return state;
                    }
                })
                        : ObservableExtensions.toObservable(GesturesState.ENABLED);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(states, "prefs.disableOnKeyboard.…          }\n            }");
        return states;
    }

    private final Observable<GesturesState> userBlacklistObservable() {
        // Unlike the other stages this one has no preference switch: it is driven by the screen
        // state and only watches the foreground app while the screen is ON.
        Observable<GesturesState> states = this.screenStateProvider.observeScreenState().switchMap(new Function<ScreenState, Observable<GesturesState>>() {
            @Override
            public final Observable<GesturesState> apply(ScreenState screenState) {
                Intrinsics.checkParameterIsNotNull(screenState, "screenState");
                // When the screen is not ON this stage reports ENABLED, leaving any hiding in that
                // case to the lock-screen stage before it.
                return screenState == ScreenState.ON
                        ? GesturesStateHandler.getForegroundAppProvider$p(GesturesStateHandler.this).getForegroundApp().switchMap(new Function<String, Observable<GesturesState>>() {
                    @Override
                    public final Observable<GesturesState> apply(final String currentApp) {
                        Intrinsics.checkParameterIsNotNull(currentApp, "currentApp");
                        // A new foreground app replaces the previous blacklist subscription, and
                        // each blacklist emission is checked against the app captured here.
                        return GesturesStateHandler.getUserBlacklist$p(GesturesStateHandler.this)
                                .observePackageNames().map(new Function() {
                                    public final boolean apply(List<String> it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        // Exact string match against the package list; for
                                        // foreground app "x.y" and list ["x.y"] the result is
                                        // true, for an empty list it is false.
                                        return it.contains(currentApp);
                                    }

                                    // Typed entry point for the raw Function: casts the value to
                                    // List and returns the boolean from the method above, boxed.
                                    public Object apply(Object value) {
                                        return apply((List)value);
                                    }
                                }).map(new Function<Boolean, GesturesState>() {
                            @Override
                            public final GesturesState apply(Boolean it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                GesturesState state;
                                // true (app is in the blacklist) gives HIDDEN, false gives
                                // ENABLED.
                                if (it) {
                                    Throwable throwable = (Throwable)null;
                                    if (Timber.treeCount() > 0) {
                                        Timber.a(throwable, "hide: user blacklist");
                                    }
                                    state = GesturesState.HIDDEN;
                                } else {
                                    state = GesturesState.ENABLED;
                                }

                                return state;
                            }
                        });
                    }
                }) : ObservableExtensions.toObservable(GesturesState.ENABLED);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(states, "screenStateProvider.obse…          }\n            }");
        return states;
    }

    public final Observable<GesturesState> observeGesturesState() {
        // Stage order comes from the nesting: the innermost switchIfEnabled adds the lock-screen
        // check, the next the blacklist, the outermost the keyboard; e.g. with gestures on, screen
        // ON and a visible keyboard (its option on) the result is HIDDEN from the last stage only.
        Observable<GesturesState> states = switchIfEnabled(switchIfEnabled(switchIfEnabled(this.gesturesStateObservable(), (Function0)(new GesturesStateHandler.OnLockScreenRef(this))), (Function0)(new GesturesStateHandler.UserBlacklistRef(this))), (Function0)(new GesturesStateHandler.OnKeyboardRef(this))).c().a((Consumer)(new Consumer<GesturesState>() {
            // Builds a message holding the current state and passes it to Timber only when a tree
            // is planted.
            public final void accept(GesturesState it) {
                Throwable throwable = (Throwable)null;
                if (Timber.treeCount() > 0) {
                    Timber.a(throwable, "gestures state changed: " + it);
                }

            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(states, "gesturesStateObservable(…s state changed: $it\" } }");
        return states;
    }

    // Reference to userBlacklistObservable()
    public class UserBlacklistRef extends FunctionReference implements Function0 {
        /**
         * Arity 0 matches Function0, and the handler is kept as the receiver that invoke() calls
         * back into.
         */
        UserBlacklistRef(GesturesStateHandler receiver) {
            super(0, receiver);
        }

        /**
         * Owner, name and signature describe the referenced method for Kotlin reflection; they are
         * not used to make the call.
         */
        public final KClass getOwner() {
           return Reflection.getOrCreateKotlinClass(GesturesStateHandler.class);
        }

        public final String getName() {
           return "userBlacklistObservable";
        }

        public final String getSignature() {
           return "userBlacklistObservable()Lio/reactivex/Observable;";
        }

        /**
         * Each call builds a new blacklist stream from the receiver, which is what switchIfEnabled
         * relies on for a fresh subscription per ENABLED value.
         */
        public final Observable invoke() {
           return (Observable) ((GesturesStateHandler)this.receiver).userBlacklistObservable();
        }
    }

    // Reference to onKeyboardObservable()
    public class OnKeyboardRef extends FunctionReference implements Function0 {
        /**
         * Arity 0 with the handler as receiver, as in UserBlacklistRef.
         */
        OnKeyboardRef(GesturesStateHandler receiver) {
            super(0, receiver);
        }

        public final KClass getOwner() {
            return Reflection.getOrCreateKotlinClass(GesturesStateHandler.class);
        }

        public final String getName() {
            return "onKeyboardObservable";
        }

        public final String getSignature() {
            return "onKeyboardObservable()Lio/reactivex/Observable;";
        }

        /**
         * Returns a new keyboard stream from the receiver on every call.
         */
        public final Observable invoke() {
            return (Observable) ((GesturesStateHandler)this.receiver).onKeyboardObservable();
        }
    }

    // Reference to onLockScreenObservable()
    public class OnLockScreenRef extends FunctionReference implements Function0 {
        /**
         * Arity 0 with the handler as receiver, as in the other references.
         */
        OnLockScreenRef(GesturesStateHandler receiver) {
            super(0, receiver);
        }

        public final KClass getOwner() {
            return Reflection.getOrCreateKotlinClass(GesturesStateHandler.class);
        }

        public final String getName() {
            return "onLockScreenObservable";
        }

        public final String getSignature() {
            return "onLockScreenObservable()Lio/reactivex/Observable;";
        }

        /**
         * Returns a new lock-screen stream from the receiver on every call.
         */
        public final Observable invoke() {
            return (Observable) ((GesturesStateHandler)this.receiver).onLockScreenObservable();
        }
    }

    /**
     * Static accessors read the private fields for the anonymous Function classes, which call them
     * with the outer instance.
     */
    public static final ForegroundAppProvider getForegroundAppProvider$p(GesturesStateHandler $this) {
        return $this.foregroundAppProvider;
    }

    public static final UserBlacklist getUserBlacklist$p(GesturesStateHandler $this) {
        return $this.userBlacklist;
    }

    public static final KeyboardVisibilityDetector getKeyboardVisibilityDetector$p(GesturesStateHandler $this) {
        return $this.keyboardVisibilityDetector;
    }

    public static final ScreenStateProvider getScreenStateProvider$p(GesturesStateHandler $this) {
        return $this.screenStateProvider;
    }
}
