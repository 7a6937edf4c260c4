/*
 * Looks up each flag's Permission in the injected map and skips flags that have no entry. Because
 * of that, hasPermissions is true when nothing maps.
 */
package com.rallazo.vivid.permission

import com.rallazo.injekt.Inject
import com.rallazo.vivid.data.Flag

@Inject
class PermissionHelper(private val permissions: Map<Flag, Permission>) {

  fun hasGesturePermissions(): Boolean = hasPermissions(Flag.GESTURE_PERMISSIONS)

  fun hasPermissions(flags: Set<Flag>) = getPermissions(flags).all { it.isGranted() }

  fun getPermissions(flags: Set<Flag>) =
    flags.mapNotNull { permissions[it] }
}
