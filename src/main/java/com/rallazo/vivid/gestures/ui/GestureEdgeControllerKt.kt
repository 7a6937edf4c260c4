/*
 * Builds one epoxy row for a gesture, keyed by the gesture's key. It binds the title, icon and
 * current action text into the item_gesture layout and calls onClick when the row is tapped.
 */
@file:JvmName("GestureEdgeControllerKt")

package com.rallazo.vivid.gestures.ui

import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.rallazo.essentials.ui.epoxy.EsHolder
import com.rallazo.essentials.ui.epoxy.FunModel
import com.rallazo.essentials.ui.epoxy.model
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.gestures.data.Gesture

internal fun EpoxyController.Gesture(
    gesture: Gesture,
    currentAction: String,
    onClick: () -> Unit
): FunModel = model(gesture.key, R.layout.item_gesture, gesture, currentAction, bind = { holder: EsHolder ->
    holder.containerView!!.findViewById<TextView>(R.id.gesture_title).setText(gesture.titleRes)
    holder.containerView!!.findViewById<TextView>(R.id.current_gesture).setText(currentAction)
    holder.containerView!!.findViewById<ImageView>(R.id.gesture_image).setImageResource(gesture.iconRes)
    holder.root.setOnClickListener { onClick() }
})
