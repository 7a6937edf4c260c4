/*
 * A parcelable navigation key that opens the user blacklist screen with horizontal transition
 * options.
 */
package com.rallazo.vivid.blacklist

import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import kotlinx.android.parcel.Parcelize

@Parcelize
class UserBlacklistKey : ControllerKey(::UserBlacklistController, NavOptions().horizontal())
