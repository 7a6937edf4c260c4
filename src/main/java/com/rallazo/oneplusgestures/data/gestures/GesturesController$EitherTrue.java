/*
 * An RxJava mapping function that returns true when at least one value of a boolean pair is true.
 * GesturesController maps its combined show-areas and highlight-areas preferences through the
 * shared instance to get one visibility flag.
 */
package com.rallazo.oneplusgestures.data.gestures;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class GesturesController$EitherTrue<T, R> implements Function<T, R> {
	public static final GesturesController$EitherTrue INSTANCE = new GesturesController$EitherTrue();

	@Override
	public Object apply(Object o) {
		return isEitherTrue((Pair) o);
	}

	public final boolean isEitherTrue(Pair<Boolean, Boolean> it) {
		Intrinsics.checkParameterIsNotNull(it, "it");
		return it.getFirst().booleanValue() || it.getSecond().booleanValue();
	}
}
