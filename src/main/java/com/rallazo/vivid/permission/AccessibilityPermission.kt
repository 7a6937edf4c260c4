/*
 * Reports whether the app's accessibility service is running, and builds an intent that opens the
 * system accessibility settings. isGranted looks through the services that ActivityManager reports
 * as running and matches on the service's class name. createIntent adds settings extras that name
 * the service's component, so the settings screen can point at it.
 */
package com.rallazo.vivid.permission

import android.app.ActivityManager
import android.content.Intent
import android.provider.Settings
import androidx.core.os.bundleOf
import com.rallazo.injekt.Inject
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.accessibility.VividAccessibilityService

@Inject
class AccessibilityPermission(private val activityManager: ActivityManager) : Permission {

  override val titleRes: Int
    get() = R.string.permission_title_accessibility

  override val descRes: Int
    get() = R.string.permission_desc_accessibility

  override fun isGranted(): Boolean {
    // Passing Int.MAX_VALUE as the limit asks for every running service instead of a capped list.
    val runningServices = activityManager.getRunningServices(Int.MAX_VALUE)
    return if (runningServices.isEmpty()) false
    else runningServices.any {
      it.service.className ==
          VividAccessibilityService::class.java.canonicalName
    }
  }

  override fun createIntent(): Intent {
    // extras which make the settings app highlight our service
    val extraFragmentArgKey = ":settings:fragment_args_key"
    val extraShowFragmentArgs = ":settings:show_fragment_args"
    val componentName =
      "com.rallazo.oneplusgestures/com.rallazo.vivid.accessibility.VividAccessibilityService"
    // The same component name is sent twice: once as a plain extra and once inside the
    // fragment-args bundle under the same key.
    return Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
      putExtra(extraFragmentArgKey, componentName)
      putExtra(extraShowFragmentArgs, bundleOf(extraFragmentArgKey to componentName))
    }
  }
}
