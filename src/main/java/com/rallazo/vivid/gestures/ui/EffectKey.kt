/*
 * Navigation key that opens EffectController with horizontal navigation options; parcelable
 * through @Parcelize.
 */
package com.rallazo.vivid.gestures.ui

import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import kotlinx.android.parcel.Parcelize

@Parcelize
class EffectKey : ControllerKey(
    ::EffectController, NavOptions().horizontal()
)
