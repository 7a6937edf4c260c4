/*
 * Lazily builds the navigation target for one gesture's action picker. When invoked, it reads that
 * gesture's currently stored action key from the fragment's gestures store and combines it with
 * the gesture's picker title and key. The leading 1 is the same number HomeFragment passes to
 * RouterExt.results to receive picked (gesture key, action) pairs, so the two must stay in step.
 */
package com.rallazo.oneplusgestures.ui;

import com.rallazo.epoxyprefs.PreferenceEpoxyController;
import com.rallazo.oneplusgestures.data.action.Action;
import com.rallazo.oneplusgestures.data.gestures.Gesture;
import com.rallazo.oneplusgestures.ui.common.ActionPickerDestination;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActionPickerProvider extends Lambda implements Function0 {
    final Gesture gesture;
    final Action action;
    final PreferencesBuilder builder;
    final PreferenceEpoxyController controller;

    @Override
    public Object invoke() {
        return createActionPickerDestination();
    }

    /**
     * The store is read when invoke runs, at click time, not at construction, so the picker
     * receives the action saved at the moment of the click.
     */
    public final ActionPickerDestination createActionPickerDestination() {
        return new ActionPickerDestination(1,
                this.builder.fragment.getGesturesStore().getActionKey(this.gesture.getKey()),
                this.gesture.getActionPickerTitle(), this.gesture.getKey());
    }

    ActionPickerProvider(Gesture gesture, Action action, PreferencesBuilder builder, PreferenceEpoxyController controller) {
        super(0);
        this.gesture = gesture;
        this.action = action;
        this.builder = builder;
        this.controller = controller;
    }
}
