/*
 * Holds the hold-time and feedback settings, stored as JSON under the snake_case names, with
 * defaults filling any missing key.
 */
package com.rallazo.vivid.behavior.data

import com.rallazo.essentials.util.toDouble
import com.rallazo.essentials.util.toDuration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration.Companion.milliseconds

@JsonClass(generateAdapter = true)
data class BehaviorPrefs(
    @Json(name = "hold_time")
    val holdTimeDouble: Double = 350.milliseconds.toDouble(),
    @Json(name = "system_haptic_feedback")
    val systemHapticFeedback: Boolean = false,
    @Json(name = "custom_haptic_feedback")
    val customHapticFeedback: Int = 5,
    @Json(name = "play_sound")
    val playSound: Boolean = false,
    @Json(name = "show_toast")
    val showToast: Boolean = false,
) {
    /**
     * Derived from holdTimeDouble at construction; it is not a constructor parameter, so JSON
     * never reads or writes it.
     */
    val holdTimeMillis = holdTimeDouble.toDuration()
}
