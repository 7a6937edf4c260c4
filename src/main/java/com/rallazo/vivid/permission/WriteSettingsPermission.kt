/*
 * Permission for changing system settings: it reports granted below Android M or when writing is
 * allowed, and builds the intent for this app's write settings page.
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
class WriteSettingsPermission(private val context: Context) : Permission {

    override val titleRes = R.string.permission_title_write_settings
    override val descRes = R.string.permission_desc_write_settings

    override fun isGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)

    override fun createIntent(): Intent {
        return Intent(
            Settings.ACTION_MANAGE_WRITE_SETTINGS
        ).apply { data = Uri.parse("package:${context.packageName}") }
    }

}
