/*
 * Holds the effect settings stored as JSON under snake_case keys. effectColorValue is not a
 * constructor parameter, so it is derived from effectColorString with asLong each time an instance
 * is built.
 */
package com.rallazo.vivid.effect.data

import b.d.e.a0.j0
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shared.core.base.ui.color.asLong
import shared.core.base.ui.color.asString

@JsonClass(generateAdapter = true)
data class EffectPrefs(
    @Json(name = "show_effect") val showEffect: Boolean = true,
    @Json(name = "effect_color") val effectColorString: String =
        j0.b_3.a().asString(),
    @Json(name = "effect_size") val effectSize: Float = 1f
) {

    // Color value parsed from the stored color string
    val effectColorValue: Long = effectColorString.asLong()

}
