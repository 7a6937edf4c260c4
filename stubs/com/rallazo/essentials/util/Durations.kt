// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** This duration in milliseconds. */
fun Duration.toDouble(): Double = toDouble(DurationUnit.MILLISECONDS)

/** A duration of this many milliseconds. */
fun Double.toDuration(): Duration = toDuration(DurationUnit.MILLISECONDS)
