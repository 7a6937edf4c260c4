/*
 * Navigation key that carries the GestureEdge to edit; GestureEdgeController injects this key to
 * read the edge, and it opens with horizontal navigation options.
 */
package com.rallazo.vivid.gestures.ui

import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import com.rallazo.vivid.gestures.data.GestureEdge
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GestureEdgeKey(val edge: GestureEdge) : ControllerKey(
    ::GestureEdgeController,
    NavOptions().horizontal()
)
