/*
 * Runs the action bound to an edge gesture, then gives the feedback the preferences ask for.
 * onGesture looks up the action id in that edge's state from gesturesStore and, when one exists,
 * executes it, then may vibrate, play a click on gesturesView and toast the action's title. The
 * last toast is kept so the next action can cancel it.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Toast;

import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.data.Settings;
import com.rallazo.oneplusgestures.data.action.ActionExecutor;
import com.rallazo.oneplusgestures.data.action.ActionStore;

public final class GestureHelper {

  private final View gesturesView;
  private final ActionExecutor actionExecutor;
  private final ActionStore actionStore;
  private final Context context;
  private final GesturesStore gesturesStore;
  private final Prefs prefs;
  private final Settings settings;
  private final Vibrator vibrator;

  private Toast toast;

  public GestureHelper(
      View gesturesView,
      ActionExecutor actionExecutor,
      ActionStore actionStore,
      Context context,
      GesturesStore gesturesStore,
      Prefs prefs,
      Settings settings,
      Vibrator vibrator) {
    this.gesturesView = gesturesView;
    this.actionExecutor = actionExecutor;
    this.actionStore = actionStore;
    this.context = context;
    this.gesturesStore = gesturesStore;
    this.prefs = prefs;
    this.settings = settings;
    this.vibrator = vibrator;
  }

  public boolean hasAction(GestureEdge edge, Gesture gesture) {
    return gesturesStore.getState(edge).getActions().hasAction(gesture);
  }

  public void onGesture(GestureEdge edge, Gesture gesture) {
    if (d.a.a_2.a() > 0) {
      d.a.a_2.a((Throwable) null, "on gesture " + edge + " " + gesture);
    }
    // A gesture with no bound action yields null, which skips the action and all feedback.
    String actionId = gesturesStore.getState(edge).getActions().getAction(gesture);

    if (actionId != null) {
      handleAction(actionId);
    }
  }

  private void handleAction(String actionId) {
    if (d.a.a_2.a() > 0) {
      d.a.a_2.a((Throwable) null, "do action " + actionId);
    }
    // The action runs before any feedback, so vibration, sound or toast problems cannot prevent
    // it.
    actionExecutor.execute(actionId);

    boolean vibrate = false;
    // With USE_SYSTEM, only a system setting of exactly 1 turns vibration on; the click sound
    // below follows the same rule.
    switch (prefs.getHapticFeedback().d()) {
      case OFF:
        vibrate = false;
        break;
      case ON:
        vibrate = true;
        break;
      case USE_SYSTEM:
        vibrate = settings.getHapticFeedbackEnabled().a() == 1;
        break;
    }

    if (vibrate) {
      try {
        // From Android O the amplitude is strength times 2.5, so 100 becomes 250, under
        // VibrationEffect's 255 limit; older versions take only the duration. Exceptions are
        // swallowed so sound and toast still follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          vibrator.vibrate(
              VibrationEffect.createOneShot(
                  prefs.getHapticFeedbackTime().d(),
                  (int) (prefs.getHapticFeedbackStrength().d() * 2.5)));
        } else {
          vibrator.vibrate(prefs.getHapticFeedbackTime().d());
        }
      } catch (Exception ignored) {
      }
    }

    boolean playSound = false;
    switch (prefs.getClickSound().d()) {
      case ON:
        playSound = true;
        break;
      case OFF:
        playSound = false;
        break;
      case USE_SYSTEM:
        playSound = settings.getSoundEffectsEnabled().a() == 1;
        break;
    }

    if (playSound) {
      gesturesView.playSoundEffect(SoundEffectConstants.CLICK);
    }

    // The previous toast is cancelled even when toasts are now off, so a new action never stacks
    // on it.
    if (toast != null) {
      toast.cancel();
    }
    toast = null;
    if (prefs.getShowToast().d()) {
      String title = actionStore.getAction(actionId).getTitle();
      Toast toast = Toast.makeText(context, title, Toast.LENGTH_SHORT);
      toast.show();
      this.toast = toast;
    }
  }
}
