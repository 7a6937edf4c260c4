/*
 * Turns a detected gesture on a screen edge into its configured action and user feedback.
 * onGesture looks up the action key stored for that edge and gesture in GesturesStore, and
 * doAction runs the key through ActionExecutor and then gives haptic, sound and toast feedback as
 * Prefs select. The only state kept between calls is the last toast shown, so each new action can
 * replace it.
 */
package com.rallazo.vivid.gestures.feature

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.SoundEffectConstants
import android.widget.Toast
import com.rallazo.injekt.Inject
import com.rallazo.injekt.Param
import com.rallazo.vivid.action.ActionExecutor
import com.rallazo.vivid.action.ActionStore
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.Gesture
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.gestures.data.GesturesStore
import timber.log.Timber

@Inject
class GestureHelper(
    @Param private val gesturesView: GesturesView,
    private val actionExecutor: ActionExecutor,
    private val actionStore: ActionStore,
    private val context: Context,
    private val gesturesStore: GesturesStore,
    private val prefs: Prefs,
    private val vibrator: Vibrator
) {

    /**
     * Toast from the previous action, kept so the next action can cancel it; null when none is
     * showing or toasts are off.
     */
    private var currentToast: Toast? = null

    /**
     * Answers only from the configuration stored for that edge.
     */
    fun canDoGesture(edge: GestureEdge, gesture: Gesture): Boolean {
        return gesturesStore.get(edge).gestures.canDoGesture(gesture)
    }

    fun onGesture(edge: GestureEdge, gesture: Gesture) {
        Timber.d("on gesture $edge $gesture")
        // A gesture with no action assigned yields null, and then nothing runs, not even feedback.
        val action = gesturesStore.get(edge).gestures[gesture]
        if (action != null) {
            doAction(action)
        }
    }

    private fun doAction(key: String) {
        Timber.d("do action $key")

        // The action runs before any feedback, so a failing vibration, sound or toast cannot keep
        // it from running.
        actionExecutor.execute(key)

        if (prefs.systemHapticFeedback.get()) {
            try {
                // Exceptions from the view are ignored so sound and toast handling still run.
                gesturesView.performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            } catch (e: Throwable) {
            }
        } else {
            val duration = prefs.customHapticFeedback.get()
            if (duration != 0) {
                // Scales the stored value to milliseconds: 8 gives 8 / 16 * 80 = 40 ms and 16
                // gives 80 ms; zero never gets here because of the check above.
                val actualDuration = (duration / 16f * 80f).toLong()
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasAmplitudeControl()) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                actualDuration,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        // The pattern waits 0 ms, vibrates once for actualDuration, and -1 means
                        // it does not repeat.
                        vibrator.vibrate(longArrayOf(0, actualDuration), -1)
                    }
                } catch (e: Throwable) {
                }
            }
        }

        if (prefs.playSound.get()) {
            try {
                gesturesView.playSoundEffect(SoundEffectConstants.CLICK)
            } catch (e: Throwable) {
            }
        }

        // The previous toast is cancelled even when toasts are now off, so toasts from rapid
        // gestures do not pile up.
        currentToast?.cancel()
        currentToast = null

        if (prefs.showToast.get()) {
            val action = actionStore.createAction(key)
            val toast = Toast.makeText(context, action.title, Toast.LENGTH_SHORT)
            toast.show()
            currentToast = toast
        }
    }
}
