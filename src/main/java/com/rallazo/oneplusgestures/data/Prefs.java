/*
 * Declares each application preference once, with its storage key and default, and exposes the
 * resulting i handles through getters; the class holds no other state. Ints and booleans use
 * prefs.a(key, default), entries built through e.a_2.a pass the mask 2 described below, and
 * enum-valued entries go through d.a.a_2.a together with the enum's Kotlin class. Other code reads
 * and writes settings only through these handles, as AppBlacklist and the quick settings tile do.
 */
package com.rallazo.oneplusgestures.data;

import com.rallazo.d.i;

import java.util.Set;

import kotlin.jvm.internal.Reflection;

/**
 * Application preferences
 */
public final class Prefs {

    /**
     * Handle fields are final and set only in the constructor, so each getter returns the same
     * handle on every call and all callers share it.
     */
    private final i<Set<String>> appBlacklist;
    private final i<Integer> activationAreaHeight;
    private final i<Boolean> activationAreaVisible;
    private final i<Boolean> disableOnKeyboard;
    private final i<Boolean> showEffect;
    private final i<Integer> effectColor;
    private final i<EffectSize> effectSize;
    private final i<SoundMode> clickSound;
    private final i<Integer> doubleTapTime;
    private final i<Boolean> firstStart;
    private final i<Boolean> gesturesEnabled;
    private final i<Boolean> gesturesHidden;
    private final i<VibrationMode> hapticFeedback;
    private final i<Integer> hapticFeedbackTime;
    private final i<Integer> hapticFeedbackStrength;
    private final i<Boolean> hideNavBar;
    private final i<Integer> holdTime;
    private final i<ScreenEdge> landscapeOrientation;
    private final i<String> mediaApp;
    private final i<Integer> minSwipeDistance;
    private final i<Boolean> showForegroundNotification;
    private final i<Boolean> showOnLockScreen;
    private final i<Boolean> showToast;
    private final i<Boolean> inForeground;

    /**
     * Every handle is created here in one pass; adding a preference means a field, an entry in
     * this constructor and a getter.
     */
    public Prefs(com.rallazo.d.e prefs) {
        // calls with the mask 2 leave the default value to the preferences library
        appBlacklist = com.rallazo.d.e.a_2.a(prefs, "app_blacklist", (Set) null, 2, (Object) null);
        // The key strings are the names values are stored under; changing one means values saved
        // under the old string are no longer read through this handle.
        activationAreaHeight = prefs.a("activation_area_height_2", 12);
        activationAreaVisible = com.rallazo.d.e.a_2.a(prefs, "activation_area_visible_2", false, 2, null);
        disableOnKeyboard = com.rallazo.d.e.a_2.a(prefs, "disable_on_keyboard", false, 2, null);
        showEffect = prefs.a("show_effect", true);
        // The hex literal fits a 32-bit int, so the default is the negative int -16777216; read as
        // an ARGB colour it is fully opaque black.
        effectColor = prefs.a("effect_color", 0xFF000000);
        // Enum-valued entries name their default constant here (EffectSize.NORMAL, SoundMode.OFF,
        // VibrationMode.USE_SYSTEM, ScreenEdge.NAV_BAR) and hand over the enum's Kotlin class
        // alongside it.
        effectSize = com.rallazo.d.a.a_2.a(prefs, "effect_size", EffectSize.NORMAL,
                Reflection.getOrCreateKotlinClass(EffectSize.class));
        clickSound = com.rallazo.d.a.a_2.a(prefs, "click_sound", SoundMode.OFF,
                Reflection.getOrCreateKotlinClass(SoundMode.class));
        doubleTapTime = prefs.a("double_tap_time", 300);
        firstStart = prefs.a("first_start", true);
        // This is the entry GesturesQuickSettingsTileService flips on each tap and observes to
        // draw the tile.
        gesturesEnabled = com.rallazo.d.e.a_2.a(prefs, "gestures_enabled", false, 2, null);
        gesturesHidden = com.rallazo.d.e.a_2.a(prefs, "gestures_hidden", false, 2, null);
        hapticFeedback = com.rallazo.d.a.a_2.a(prefs, "haptic_feedback", VibrationMode.USE_SYSTEM,
                Reflection.getOrCreateKotlinClass(VibrationMode.class));
        hapticFeedbackTime = prefs.a("haptic_feedback_time", 40);
        hapticFeedbackStrength = prefs.a("haptic_feedback_strength", 20);
        hideNavBar = com.rallazo.d.e.a_2.a(prefs, "hide_nav_bar__", false, 2, null);
        holdTime = prefs.a("hold_time", 350);
        landscapeOrientation = com.rallazo.d.a.a_2.a(prefs, "landscape_orientation_2", ScreenEdge.NAV_BAR,
                Reflection.getOrCreateKotlinClass(ScreenEdge.class));
        mediaApp = com.rallazo.d.e.a_2.a(prefs, "media_app", (String) null, 2, (Object) null);
        minSwipeDistance = prefs.a("min_swipe_distance", 30);
        showForegroundNotification = prefs.a("show_foreground_notification", true);
        showOnLockScreen = prefs.a("show_on_lock_screen", true);
        showToast = com.rallazo.d.e.a_2.a(prefs, "show_toast", false, 2, null);
        inForeground = com.rallazo.d.e.a_2.a(prefs, "in_foreground", false, 2, null);
    }

    /**
     * AppBlacklist takes this handle and writes a full new set to it on every change rather than
     * editing the stored set in place.
     */
    public final i<Set<String>> getAppBlacklist() {
        return appBlacklist;
    }

    public final i<Integer> getActivationAreaHeight() {
        return activationAreaHeight;
    }

    public final i<Boolean> getActivationAreaVisible() {
        return activationAreaVisible;
    }

    public final i<Boolean> getDisableOnKeyboard() {
        return disableOnKeyboard;
    }

    public final i<Boolean> getShowEffect() {
        return showEffect;
    }

    public final i<Integer> getEffectColor() {
        return effectColor;
    }

    public final i<EffectSize> getEffectSize() {
        return effectSize;
    }

    public final i<SoundMode> getClickSound() {
        return clickSound;
    }

    public final i<Integer> getDoubleTapTime() {
        return doubleTapTime;
    }

    public final i<Boolean> getFirstStart() {
        return firstStart;
    }

    public final i<Boolean> getGesturesEnabled() {
        return gesturesEnabled;
    }

    public final i<Boolean> getGesturesHidden() {
        return gesturesHidden;
    }

    public final i<VibrationMode> getHapticFeedback() {
        return hapticFeedback;
    }

    public final i<Integer> getHapticFeedbackTime() {
        return hapticFeedbackTime;
    }

    public final i<Integer> getHapticFeedbackStrength() {
        return hapticFeedbackStrength;
    }

    public final i<Boolean> getHideNavBar() {
        return hideNavBar;
    }

    public final i<Integer> getHoldTime() {
        return holdTime;
    }

    public final i<ScreenEdge> getLandscapeOrientation() {
        return landscapeOrientation;
    }

    public final i<String> getMediaApp() {
        return mediaApp;
    }

    public final i<Integer> getMinSwipeDistance() {
        return minSwipeDistance;
    }

    public final i<Boolean> getShowForegroundNotification() {
        return showForegroundNotification;
    }

    public final i<Boolean> getShowOnLockScreen() {
        return showOnLockScreen;
    }

    public final i<Boolean> getShowToast() {
        return showToast;
    }

    public final i<Boolean> getInForeground() {
        return inForeground;
    }

}
