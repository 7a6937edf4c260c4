/*
 * Navigation key that opens TriggersController with horizontal transition options; @Parcelize
 * makes it Parcelable.
 */
package com.rallazo.vivid.gestures.ui

import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import kotlinx.android.parcel.Parcelize

@Parcelize
class TriggersKey : ControllerKey(
    factory = ::TriggersController,
    options = NavOptions().horizontal()
)
