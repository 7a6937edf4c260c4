/*
 * Parcelable navigation key that opens ActionPickerController with a horizontal transition,
 * carrying the default action's key and the result code for the pick.
 */
package com.rallazo.vivid.action

import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActionPickerKey(
    val defaultAction: String?,
    val resultCode: Int
) : ControllerKey({ ActionPickerController() }, NavOptions().horizontal())
