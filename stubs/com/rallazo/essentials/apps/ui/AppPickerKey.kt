// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.apps.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.rallazo.essentials.apps.AppInfo
import com.rallazo.essentials.apps.AppStore
import com.rallazo.essentials.apps.glide.AppIcon
import com.rallazo.essentials.ui.epoxy.SimpleLoading
import com.rallazo.essentials.ui.epoxy.epoxyController
import com.rallazo.essentials.ui.epoxy.model
import com.rallazo.essentials.ui.simple.ListController
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import com.rallazo.essentials.util.ext.goBackWithResult
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.item_app_blacklist_entry.blacklisted
import kotlinx.android.synthetic.main.item_app_blacklist_entry.icon
import kotlinx.android.synthetic.main.item_app_blacklist_entry.title
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens a list of apps; a click goes back with the picked [AppInfo] under [resultCode]. With
 * [launchableOnly] the list holds the apps with a launcher entry, otherwise every installed app.
 */
@Parcelize
class AppPickerKey(
  val resultCode: Int,
  val launchableOnly: Boolean = false
) : ControllerKey(::AppPickerController, NavOptions().horizontal())

class AppPickerController : ListController() {

  private val key: AppPickerKey by inject()
  private val appStore: AppStore by inject()

  /** Null while loading. */
  private var apps: List<AppInfo>? = null

  override val toolbarTitleRes: Int get() = R.string.es_title_app_picker

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycleScope.launch {
      apps = if (key.launchableOnly) appStore.getInstalledApps() else allApps()
      invalidate()
    }
  }

  private suspend fun allApps(): List<AppInfo> = withContext(Dispatchers.IO) {
    val packageManager = activity.packageManager
    packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
      .map { AppInfo(it.packageName, it.loadLabel(packageManager).toString()) }
      .sortedBy { it.appName.lowercase() }
  }

  override fun epoxyController() = epoxyController {
    val apps = apps
    if (apps == null) {
      SimpleLoading("loading")
      return@epoxyController
    }
    apps.forEach { app ->
      // the blacklist row without its check box
      model(app.packageName, R.layout.item_app_blacklist_entry, app, bind = { holder ->
        Glide.with(holder.icon).load(AppIcon(app.packageName)).into(holder.icon)
        holder.title.text = app.appName
        holder.blacklisted.visibility = View.GONE
        holder.root.setOnClickListener { travelerRouter.goBackWithResult(key.resultCode, app) }
      })
    }
  }
}
