/*
 * Defines the list row for one gesture edge, keyed by the edge's key so each edge maps to one
 * stable model. On bind it fills the title, the description and a position preview from the edge,
 * and routes clicks on the whole row to the callback.
 */
@file:JvmName("GestureEdgesControllerKt")

package com.rallazo.vivid.gestures.ui

import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.rallazo.essentials.ui.epoxy.EsHolder
import com.rallazo.essentials.ui.epoxy.FunModel
import com.rallazo.essentials.ui.epoxy.model
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.gestures.data.GestureEdge

@Suppress("FunctionName")
fun EpoxyController.GestureEdge(
    edge: GestureEdge,
    onClick: () -> Unit
): FunModel = model(
    edge.key,
    R.layout.item_gesture_edge,
    edge,
    bind = { holder: EsHolder ->
        holder.containerView!!.findViewById<TextView>(R.id.edge_title).setText(edge.titleRes)
        holder.containerView!!.findViewById<TextView>(R.id.edge_desc).setText(edge.descRes)
        holder.containerView!!.findViewById<EdgePositionView>(R.id.edge_position).gestureEdge = edge
        holder.root.setOnClickListener { onClick() }
    }
)
