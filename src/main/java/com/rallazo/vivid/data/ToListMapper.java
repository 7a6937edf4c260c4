/*
 * Converts a Set of strings into a List as an RxJava mapping function; UserBlacklist uses the
 * shared INSTANCE in observePackageNames().
 */
package com.rallazo.vivid.data;

import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;

final class ToListMapper<T, R> implements Function {
    public static final ToListMapper INSTANCE = new ToListMapper();

    @Override
    public Object apply(Object value) {
        return apply((Set) value);
    }

    public final List<String> apply(Set<String> set) {
        Intrinsics.checkParameterIsNotNull(set, "it");
        return CollectionsKt.toList((Iterable) set);
    }
}
