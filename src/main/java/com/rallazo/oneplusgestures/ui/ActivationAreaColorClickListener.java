package com.rallazo.oneplusgestures.ui;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.rallazo.epoxyprefs.PreferenceModel;
import com.rallazo.oneplusgestures.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a click on the activation-area colour preference by building a colour chooser dialog
 * titled with the colour-picker string and passing it the colour currently stored in prefs
 * together with the fragment. HomeFragment implements the dialog's colour callback, and its
 * onColorSelection writes the picked colour back to the same preference.
 */
final class ActivationAreaColorClickListener extends Lambda implements Function1 {
    final PreferencesBuilder builder;

    @Override
    public Object invoke(Object o) {
        return onActivationAreaColorClick((PreferenceModel) o);
    }

    public final boolean onActivationAreaColorClick(PreferenceModel it) {
        ColorChooserDialog.Builder dialogBuilder = new ColorChooserDialog.Builder(this.builder.fragment.requireContext(),
                R.string.dialog_title_color_picker);
        // The preference value comes back untyped and is cast to Number, so it must hold a numeric
        // colour or the cast throws.
        Object color = this.builder.fragment.getPrefs().getActivationAreaColor().get();
        dialogBuilder.a(((Number) color).intValue()).a(this.builder.fragment.w());
        return true;
    }

    ActivationAreaColorClickListener(PreferencesBuilder builder) {
        super(1);
        this.builder = builder;
    }
}
