/*
 * Navigation key for the gestures tab; it builds GestureEdgesController, with its title and menu
 * resources.
 */
package com.rallazo.vivid.gestures.ui

import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.app.TabKey
import kotlinx.android.parcel.Parcelize

@Parcelize
class GestureEdgesKey : TabKey(
    factory = ::GestureEdgesController,
    titleRes = R.string.title_gestures,
    menuRes = R.menu.controller_gesture_edges
)
