/*
 * Rx consumer bound to one gesture preference. For each action key emitted for that gesture, it
 * looks up the action, formats pref_summary_gesture with the gesture name and the action title,
 * and sets the result as the preference summary.
 */
package com.rallazo.oneplusgestures.ui.home;

import android.support.v7.preference.Preference;

import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.actions.Action;
import com.rallazo.oneplusgestures.data.gestures.Gesture;

import io.reactivex.functions.Consumer;

final class HomeFragment$GestureSummaryObserver<T> implements Consumer<String> {
  final Gesture gesture;
  final Preference preference;
  final HomeFragment fragment;

  HomeFragment$GestureSummaryObserver(Gesture gesture,
      Preference preference, HomeFragment fragment) {
    this.gesture = gesture;
    this.preference = preference;
    this.fragment = fragment;
  }

  @Override public final void accept(String it) {
    // The result is used without a null check, so every emitted key must resolve to an action.
    Action action = fragment.getActionStore().getAction(it);
    String summary = fragment.getString(R.string.pref_summary_gesture, new Object[]{gesture.getName(), action.getTitle()});
    preference.setSummary((CharSequence) summary);
  }
}
