package com.rallazo.oneplusgestures.ui;

import io.reactivex.functions.Function;
import kotlin.Unit;

/**
 * Maps each combined array from HomeFragment's gesture streams to Unit, dropping the values so
 * downstream only learns that something changed; one shared stateless INSTANCE is used.
 */
final class ObjectArrayConsumer implements Function<Object[], Unit> {
    public static final ObjectArrayConsumer INSTANCE = new ObjectArrayConsumer();

    @Override
    public Unit apply(Object[] it) {
        ignoreResults(it);
        return Unit.INSTANCE;
    }

    // the combined values themselves are not used
    public final void ignoreResults(Object[] it) {
    }

    ObjectArrayConsumer() {
    }
}
