/*
 * Navigation key that opens a BroadcastsController with a horizontal transition; Parcelize makes
 * it writable to a Parcel.
 */
package com.rallazo.vivid.broadcast

import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import kotlinx.android.parcel.Parcelize

@Parcelize
class BroadcastsKey : ControllerKey({ BroadcastsController() }, NavOptions().horizontal())
