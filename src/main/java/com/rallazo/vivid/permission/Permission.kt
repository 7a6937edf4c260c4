/*
 * Contract for a grantable permission: title and description strings, a grant check, and an intent
 * for granting it.
 */
package com.rallazo.vivid.permission

import android.content.Intent
import androidx.annotation.StringRes

interface Permission {
  @get:StringRes val titleRes: Int
  @get:StringRes val descRes: Int
  fun isGranted(): Boolean
  fun createIntent(): Intent
}
