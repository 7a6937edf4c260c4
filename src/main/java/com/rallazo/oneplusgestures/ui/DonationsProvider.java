package com.rallazo.oneplusgestures.ui;

import android.content.Context;

import com.rallazo.oneplusgestures.ui.common.DonationsDestination;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily creates the donations screen destination from the fragment's context. PreferencesBuilder
 * hands it to navigateOnClickLazily, so the context is only needed when the donate entry is
 * clicked.
 */
final class DonationsProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return createDonationsDestination();
    }

    public final DonationsDestination createDonationsDestination() {
        Object companion = DonationsDestination.Companion;
        // requireContext throws if the fragment is not attached at that moment.
        Context context = this.builder.fragment.requireContext();
        return new DonationsDestination(context);
    }

    final PreferencesBuilder builder;

    DonationsProvider(PreferencesBuilder builder) {
        super(0);
        this.builder = builder;
    }
}
