/*
 * Registers a map from Flag to Permission so each flag that needs a permission resolves to the
 * injectable class that checks and requests it.
 */
package com.rallazo.vivid.permission

import com.rallazo.injekt.Module
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.data.Flag

val permissionModule = Module {
    map<Flag, Permission> {
        to(
            Flag.REQUIRES_PERMISSION_ACCESSIBILITY,
            keyOf<AccessibilityPermission>()
        )
        to(
            Flag.REQUIRES_PERMISSION_OVERLAY,
            keyOf<SystemOverlayPermission>()
        )
        to(
            Flag.REQUIRES_PERMISSION_WRITE_SETTINGS,
            keyOf<WriteSettingsPermission>()
        )
    }
}
