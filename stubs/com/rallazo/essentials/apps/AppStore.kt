// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.apps

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads apps from the PackageManager (off the main thread). */
class AppStore(context: Context) {
  private val packageManager = context.applicationContext.packageManager

  /** The apps that have a launcher entry, by name. */
  suspend fun getInstalledApps(): List<AppInfo> = withContext(Dispatchers.IO) {
    val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    packageManager.queryIntentActivities(launcherIntent, 0)
      .map { it.activityInfo.applicationInfo }
      .distinctBy { it.packageName }
      .map { AppInfo(it.packageName, it.loadLabel(packageManager).toString()) }
      .sortedBy { it.appName.lowercase() }
  }

  /** Throws PackageManager.NameNotFoundException when [packageName] is not installed. */
  suspend fun getAppInfo(packageName: String): AppInfo = withContext(Dispatchers.IO) {
    val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
    AppInfo(packageName, applicationInfo.loadLabel(packageManager).toString())
  }
}
