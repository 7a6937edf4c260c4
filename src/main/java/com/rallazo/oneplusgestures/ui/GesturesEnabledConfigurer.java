package com.rallazo.oneplusgestures.ui;

import com.rallazo.epoxyprefs.PreferenceExt;
import com.rallazo.epoxyprefs.PreferenceModel;
import com.rallazo.epoxyprefs.SwitchPreferenceModel;
import com.rallazo.oneplusgestures.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Configures the top-level switch preference stored under gestures_enabled: its title and summary
 * come from resources, and GesturesEnabledChangeListener vets each change. It passes itself to
 * that listener, which reaches the fragment through this object's builder field.
 * PreferencesBuilder adds it as the first entry of the list.
 */
final class GesturesEnabledConfigurer extends Lambda implements Function1 {
    final PreferencesBuilder builder;

    @Override
    public Object invoke(Object o) {
        configure((SwitchPreferenceModel.Builder) o);
        return Unit.INSTANCE;
    }

    public final void configure(SwitchPreferenceModel.Builder receiver) {
        receiver.key("gestures_enabled");
        // The same builder seen as its base type, since the PreferenceExt helpers take
        // PreferenceModel.Builder.
        PreferenceModel.Builder preference = receiver;
        PreferenceExt.summaryRes(preference, R.string.pref_summary_gestures_enabled);
        PreferenceExt.titleRes(preference, R.string.pref_title_gestures_enabled);
        PreferenceExt.onChange(preference, new GesturesEnabledChangeListener(this));
    }

    GesturesEnabledConfigurer(PreferencesBuilder builder) {
        super(1);
        this.builder = builder;
    }
}
