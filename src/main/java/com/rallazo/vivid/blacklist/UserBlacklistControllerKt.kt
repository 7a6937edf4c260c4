package com.rallazo.vivid.blacklist

import com.airbnb.epoxy.EpoxyController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rallazo.essentials.apps.glide.AppIcon
import com.rallazo.essentials.ui.epoxy.model
import com.rallazo.oneplusgestures.R
import kotlinx.android.synthetic.main.item_app_blacklist_entry.*

internal fun EpoxyController.AppBlacklistEntry(
  entry: AppBlacklistEntry,
  onClick: () -> Unit
) = model(
  id = entry.appInfo.packageName,
  layout = R.layout.item_app_blacklist_entry,
  properties = arrayOf(entry),
  bind = { holder ->
    Glide.with(holder.icon)
      .load(AppIcon(entry.appInfo.packageName))
      .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
      .into(holder.icon)
    holder.title.text = entry.appInfo.appName
    holder.blacklisted.isChecked = entry.blacklisted
    holder.root.setOnClickListener { onClick() }
  }
)
