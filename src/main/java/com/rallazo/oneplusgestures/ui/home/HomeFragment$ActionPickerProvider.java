/*
 * Zero-argument function bound to one gesture and the home fragment. Each invoke builds an
 * ActionPickerDestination from the gesture's key, its picker title and the action currently stored
 * for that key. HomeFragment passes it to bindPreference.
 */
package com.rallazo.oneplusgestures.ui.home;

import com.rallazo.oneplusgestures.data.gestures.Gesture;
import com.rallazo.oneplusgestures.ui.common.ActionPickerDestination;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HomeFragment$ActionPickerProvider extends Lambda implements Function0 {
  final Gesture gesture;
  final HomeFragment fragment;

  HomeFragment$ActionPickerProvider(Gesture gesture,
      HomeFragment fragment) {
    super(0);
    this.gesture = gesture;
    this.fragment = fragment;
  }

  @Override public Object invoke() {
    return createDestination();
  }

  /**
   * Reads the store at call time, so the destination carries the latest saved action. Its first
   * argument, 1, is the same value HomeFragment passes to RouterExt.results when collecting picker
   * results.
   */
  public final ActionPickerDestination createDestination() {
    return new ActionPickerDestination(1, fragment.getGesturesStore().getGestureAction(gesture.getKey()), gesture.getPickerTitle(),
        gesture.getKey());
  }
}
