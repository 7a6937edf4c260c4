/*
 * Turns a gesture detected on a screen edge into its configured action and user feedback.
 * onGesture looks up the action string for the edge and gesture in GesturesStore. If one exists,
 * performAction runs it through ActionExecutor, then gives haptic or vibration feedback, an
 * optional click sound and an optional toast titled from ActionStore. hasAction asks the same
 * per-edge action set whether the gesture has an action, without running it. currentToast is the
 * only mutable state.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.action.ActionStore;
import com.rallazo.vivid.data.gestures.Gesture;
import com.rallazo.vivid.data.gestures.GestureEdge;
import com.rallazo.vivid.data.gestures.GesturesStore;
import com.rallazo.vivid.util.ActionExecutor;

public final class GestureHelper {

    public GestureHelper(GesturesView gesturesView,
                         ActionExecutor actionExecutor,
                         ActionStore actionStore,
                         Context context,
                         GesturesStore gesturesStore,
                         Prefs prefs,
                         Vibrator vibrator) {
        Intrinsics.checkParameterIsNotNull(gesturesView, "gesturesView");
        Intrinsics.checkParameterIsNotNull(actionExecutor, "actionExecutor");
        Intrinsics.checkParameterIsNotNull(actionStore, "actionStore");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(gesturesStore, "gesturesStore");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        Intrinsics.checkParameterIsNotNull(vibrator, "vibrator");
        this.gesturesView = gesturesView;
        this.actionExecutor = actionExecutor;
        this.actionStore = actionStore;
        this.context = context;
        this.gesturesStore = gesturesStore;
        this.prefs = prefs;
        this.vibrator = vibrator;
    }

    private final GesturesView gesturesView;
    private final ActionExecutor actionExecutor;
    private final ActionStore actionStore;
    private final Context context;
    private final GesturesStore gesturesStore;
    private final Prefs prefs;
    private final Vibrator vibrator;

    /**
     * Toast from the last action, kept so the next action can cancel it before showing its own; it
     * is null after an action that ran with toasts turned off.
     */
    private Toast currentToast;

    private void performAction(String action) {

        // The message string is only built when d.a.a_2.a() returns above zero, so the
        // concatenation is skipped otherwise.
        if (d.a.a_2.a() > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("do action ").append(action);
            Throwable throwable = (Throwable)null;
            d.a.a_2.a(throwable, stringBuilder.toString());
        }

        actionExecutor.execute(action);

        // Haptic feedback through the view and vibration are alternatives: the vibration strength
        // is only read when the haptic preference is off.
        if ((Boolean) prefs.getHapticFeedback().get()) {
            gesturesView.performHapticFeedback(3, 2);
        } else {
            int intensity = ((Number) prefs.getVibrationStrength().get()).intValue();
            // A strength of 0 turns vibration off. For example, strength 8 gives (8 / 16.0) * 80 =
            // 40 ms, strength 16 gives 80 ms, and strength 3 gives 15 ms after the cast to long.
            if (intensity != 0) {
                // Vibration length grows with the configured strength
                long duration = (long) ((intensity / 16.0f) * 80);
                // The SDK check comes first, so hasAmplitudeControl and VibrationEffect, both
                // added in API 26, are never touched on older releases. Devices on 26 or later
                // without amplitude control also take the pattern path.
                if (Build.VERSION.SDK_INT >= 26 && vibrator.hasAmplitudeControl()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    // The pattern has no initial delay, followed by one buzz of the computed
                    // length; repeat index -1 plays it once.
                    vibrator.vibrate(new long[] { 0, duration }, -1);
                }
            }
        }

        if ((Boolean) prefs.getSoundEffect().get()) {
            gesturesView.playSoundEffect(SoundEffectConstants.CLICK);
        }

        // Cancelling first means rapid gestures replace the visible toast instead of queueing one
        // toast per action.
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = null;
        if ((Boolean) prefs.getShowActionToast().get()) {
            String title = actionStore.parseGesture(action).getTitle();
            currentToast = Toast.makeText(
                    context,
                    title,
                    Toast.LENGTH_SHORT
            );
            currentToast.show();
        }
    }

    public final boolean hasAction(GestureEdge edge, Gesture gesture) {
        Intrinsics.checkParameterIsNotNull(edge, "edge");
        Intrinsics.checkParameterIsNotNull(gesture, "gesture");

        return gesturesStore.getEdgeState(edge).getActions().hasAction(gesture);
    }

    public final void onGesture(GestureEdge edge, Gesture gesture) {
        Intrinsics.checkParameterIsNotNull(edge, "edge");
        Intrinsics.checkParameterIsNotNull(gesture, "gesture");

        if (d.a.a_2.a() > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("on gesture ").append(edge).append(" ")
                    .append(gesture);
            Throwable throwable = (Throwable)null;
            d.a.a_2.a(throwable, stringBuilder.toString());
        }

        String action = gesturesStore.getEdgeState(edge).getActions().getAction(gesture);
        // A gesture with no bound action does nothing at all: no feedback, no sound and no toast.
        if (action != null) {
            performAction(action);
        }
    }
}
