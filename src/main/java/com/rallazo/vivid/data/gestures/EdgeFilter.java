/*
 * Lets a changed preference key through only when it contains the edge's key (case-sensitive), so
 * each edge reacts only to its own settings.
 */
package com.rallazo.vivid.data.gestures;

import io.reactivex.functions.Predicate;

import kotlin.text.StringsKt;

final class EdgeFilter<T> implements Predicate<String> {

    EdgeFilter(GestureEdge edge) {
        this.edge = edge;
    }

    @Override
    public final boolean test(String it) {
        return StringsKt.contains((CharSequence) it, (CharSequence) edge.getKey(), false);
    }

    final GestureEdge edge;

}
