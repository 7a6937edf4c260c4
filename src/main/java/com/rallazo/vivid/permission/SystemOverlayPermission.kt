/*
 * Permission for drawing over other apps: it reports granted below Android M or when overlays are
 * allowed, and builds the intent for this app's overlay settings page.
 */
package com.rallazo.vivid.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.rallazo.injekt.Inject
import com.rallazo.oneplusgestures.R

@Inject
class SystemOverlayPermission(private val context: Context) : Permission {

    override val titleRes = R.string.permission_title_system_overlay
    override val descRes = R.string.permission_desc_system_overlay

    /**
     * Below M there is no runtime check, so the permission always counts as granted there.
     */
    override fun isGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    override fun createIntent(): Intent {
        return Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}")
        )
    }

}
