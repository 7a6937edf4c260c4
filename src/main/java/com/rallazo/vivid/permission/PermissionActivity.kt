/*
 * Runs the permission flow in an activity of its own. request starts the activity with the flags
 * packed into a PermissionActivityKey. onCreate reads the flags back and navigates to a
 * PermissionKey screen, which is told to finish the activity when it is done. The screen is also
 * given a fixed result code.
 */
package com.rallazo.vivid.permission

import android.content.Context
import android.os.Bundle
import com.rallazo.essentials.ui.base.EsActivity
import com.rallazo.essentials.ui.traveler.key.keyOrNull
import com.rallazo.kommon.core.content.clearTask
import com.rallazo.kommon.core.content.newTask
import com.rallazo.traveler.navigate
import com.rallazo.vivid.data.Flag
import com.rallazo.vivid.util.lightBars

/**
 * Requests the permissions for the flags of its [PermissionActivityKey]
 */
class PermissionActivity : EsActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Without a key there are no flags to ask for, so the activity closes at once.
    val key = keyOrNull<PermissionActivityKey>()
    if (key == null) {
      finish()
      return
    }

    lightBars()

    travelerRouter.navigate(
      PermissionKey(
        flags = key.flags,
        finishActivity = true,
        resultCode = RESULT_CODE_PERMISSION
      )
    )
  }

  companion object {
    private const val RESULT_CODE_PERMISSION = 1234567

    /**
     * newTask and clearTask are applied to the intent so that any Context, not only an Activity,
     * can start this screen.
     */
    fun request(context: Context, flags: Set<Flag>) {
      context.startActivity(
        PermissionActivityKey(flags).createIntent(context)
          .newTask()
          .clearTask()
      )
    }
  }
}
