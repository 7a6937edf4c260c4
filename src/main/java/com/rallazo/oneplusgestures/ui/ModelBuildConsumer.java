package com.rallazo.oneplusgestures.ui;

import com.rallazo.epoxyprefs.PreferenceEpoxyController;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

/**
 * Receives the Unit change signals built in HomeFragment and asks the Epoxy controller to rebuild
 * its preference models on each one, so gesture summaries show newly picked actions.
 */
final class ModelBuildConsumer implements Consumer<Unit> {
    final PreferenceEpoxyController controller;

    @Override
    public final void accept(Unit it) {
        this.controller.requestModelBuild();
    }

    ModelBuildConsumer(PreferenceEpoxyController controller) {
        this.controller = controller;
    }
}
