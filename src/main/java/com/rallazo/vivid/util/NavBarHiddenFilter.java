package com.rallazo.vivid.util;

import io.reactivex.functions.Function;

import kotlin.Pair;

/**
 * The pair is (enabled, paused); e.g. (true, true) gives false.
 */
final class NavBarHiddenFilter implements Function<Pair<Boolean, Boolean>, Boolean> {

    @Override
    public Boolean apply(Pair<Boolean, Boolean> it) {
        // hidden only while gestures are enabled and not paused
        return it.getFirst() && !it.getSecond();
    }

    public static final NavBarHiddenFilter INSTANCE = new NavBarHiddenFilter();
}
