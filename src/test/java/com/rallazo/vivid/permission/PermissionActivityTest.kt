/*
 * Tests an action whose permission is not granted. The executor starts PermissionActivity instead
 * of running the action. The activity sends the user to the system screen for modifying system
 * settings. Once the app op is allowed, a poll brings the activity back and it finishes. The app
 * op mode is set straight on the AppOpsManager shadow for this app's uid and package.
 */
package com.rallazo.vivid.permission

import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.action.ActionExecutor
import com.rallazo.vivid.app
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.get
import com.rallazo.vivid.idle
import com.rallazo.vivid.tap
import com.rallazo.vivid.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {

    /** Modify system settings is an app op the user switches in the system settings. */
    private fun allowWriteSettings(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName,
            if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    @Test
    fun anActionLackingItsPermissionOpensPermissionActivityWhichFinishesOnceGranted() {
        allowWriteSettings(false)
        val service = enableAccessibility().get()
        service.get<ActionExecutor>().execute("#auto_rotation#")
        val request = shadowOf(app).nextStartedActivity
        // The executor starts PermissionActivity in place of the auto rotation action.
        assertEquals(PermissionActivity::class.java.name, request.component?.className)
        // the action itself is dropped
        assertNull(Settings.System.getString(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))

        // The activity is built from the very intent the executor started, so it gets whatever
        // that intent carries.
        val controller = Robolectric.buildActivity(PermissionActivity::class.java, request).setup()
        idle()
        val activity = controller.get()
        // Passing texts() as the message shows what was on screen if the title is not there.
        assertTrue(activity.texts().toString(), app.getString(R.string.permission_title_write_settings) in activity.texts())
        activity.tap(app.getString(R.string.action_grant))
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // the user grants it in the system settings; the poll brings the permission screen back
        allowWriteSettings(true)
        val deadline = System.currentTimeMillis() + 5000
        // Waits in wall-clock time, checking every 20 ms for up to 5 s; if nothing has started by
        // then, the assert below fails.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(PermissionActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Runs the activity through stop and back to resume, as returning from the system screen
        // would; on resume it finds the permission and finishes.
        controller.pause().stop().restart().start().resume()
        idle()
        assertTrue(activity.isFinishing)
    }
}
