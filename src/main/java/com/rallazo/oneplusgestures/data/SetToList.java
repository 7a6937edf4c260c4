/*
 * Stateless RxJava mapper that copies each emitted Set<String> into a List in the set's iteration
 * order; AppBlacklist.observePackageNames shares its single INSTANCE.
 */
package com.rallazo.oneplusgestures.data;

import java.util.List;
import java.util.Set;

import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

final class SetToList implements Function {
    public static final SetToList INSTANCE = new SetToList();

    @Override
    public Object apply(Object o) {
        // A non-Set input throws ClassCastException here.
        return toList((Set<String>) o);
    }

    public final List<String> toList(Set<String> set) {
        return CollectionsKt.toList(set);
    }
}
