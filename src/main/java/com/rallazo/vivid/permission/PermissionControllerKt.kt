/*
 * Adds one Epoxy row for a permission. The row's model id is the sum of its title and description
 * resource ids, and it uses the item_permission layout. bind fills in the two texts and wires the
 * grant and deny buttons to the given callbacks.
 */
@file:JvmName("PermissionControllerKt")

package com.rallazo.vivid.permission

import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.rallazo.essentials.ui.epoxy.EsHolder
import com.rallazo.essentials.ui.epoxy.FunModel
import com.rallazo.essentials.ui.epoxy.model
import com.rallazo.oneplusgestures.R

internal fun EpoxyController.Permission(
  permission: Permission,
  onGrantClick: () -> Unit,
  onDenyClick: () -> Unit
): FunModel = model(
  permission.titleRes + permission.descRes,
  R.layout.item_permission,
  permission,
  bind = { holder: EsHolder ->
    holder.containerView!!.findViewById<TextView>(R.id.permission_title)
      .setText(permission.titleRes)
    holder.containerView!!.findViewById<TextView>(R.id.permission_desc)
      .setText(permission.descRes)
    holder.containerView!!.findViewById<TextView>(R.id.grant_button).setOnClickListener {
      // Listeners are set again on every bind, so a recycled view calls the callbacks of the row
      // it shows now.
      onGrantClick()
    }
    holder.containerView!!.findViewById<TextView>(R.id.deny_button).setOnClickListener {
      onDenyClick()
    }
  }
)
