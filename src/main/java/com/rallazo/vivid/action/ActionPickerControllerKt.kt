/*
 * Builders for the Epoxy models in the action list: a row keyed by the action's key that shows its
 * title and runs onClick when tapped, plus a divider.
 */
package com.rallazo.vivid.action

import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.rallazo.essentials.ui.epoxy.model
import com.rallazo.oneplusgestures.R

internal fun EpoxyController.Action(
    action: ActionMeta,
    onClick: () -> Unit
) = model(action.key, R.layout.item_action, action, bind = { holder ->
    holder.containerView!!.findViewById<TextView>(R.id.action_title).text = action.title
    holder.root.setOnClickListener { onClick() }
})

internal fun EpoxyController.Divider(key: Any) = model(key, R.layout.item_divider)
