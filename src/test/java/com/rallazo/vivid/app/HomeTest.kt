/*
 * Exercises the gestures switch on Home, the permission screen that guards it, and the outbound
 * links of Home and About. Permissions are faked through Robolectric shadows: accessibility by
 * making ActivityManager list the service as running, overlays through ShadowSettings. Tests
 * alternate taps with idle calls, then read the stored gestures_enabled flag and the intents that
 * were started. started drains the application's queue of started activities, so each check sees
 * only the intents fired since the previous call. start must run first, because it sets the
 * lateinit controller.
 */
package com.rallazo.vivid.app

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.preference.PreferenceManager
import android.provider.Settings
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app
import com.rallazo.vivid.idle
import com.rallazo.vivid.tap
import com.rallazo.vivid.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** The gestures switch with its permission screen, and the links of Home and About. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class HomeTest {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * false when the key is missing, which is the state each test begins in.
     */
    private val gesturesEnabled get() = prefs.getBoolean("gestures_enabled", false)
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private fun s(id: Int) = app.getString(id)
    private fun shows(id: Int) = s(id) in activity.texts()

    /**
     * first_start is written before the activity is built, so MainActivity sees it during setup;
     * true makes Home open the permission screen at once.
     */
    private fun start(firstStart: Boolean = false) {
        prefs.edit().putBoolean("first_start", firstStart).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
    }

    /**
     * Makes ActivityManager report VividAccessibilityService among the running services, which the
     * app accepts as the accessibility permission being granted.
     */
    private fun grantAccessibility() = shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
        ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, VividAccessibilityService::class.java) }))

    /** Once the permission is granted the permission screen brings the app back from the system settings. */
    private fun comeBackOnceGranted() {
        // Polls without idling the looper, up to 10 seconds in 20 ms steps, until an activity
        // start has been recorded; peek leaves that start in the queue for the assertion below.
        val deadline = System.currentTimeMillis() + 10000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Plays the return from the settings screen, so the activity resumes with the new
        // permission state.
        controller.pause().stop().restart().start().resume()
        idle(500)
    }

    /** The intents of the activities started since the last call. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun theSwitchAsksForThePermissionsFirstThenTurnsGesturesOnAndOff() {
        start()
        // Tapping the switch while permissions are missing shows the permission screen and leaves
        // the flag off.
        activity.tap(s(R.string.pref_title_gestures_enabled))
        assertTrue(shows(R.string.title_permission))
        assertFalse(gesturesEnabled)
        activity.onBackPressed()
        idle(500)
        assertFalse(gesturesEnabled)

        grantAccessibility()
        // With both permissions faked, the same switch turns gestures on directly, and a second
        // tap turns them off.
        ShadowSettings.setCanDrawOverlays(true)
        activity.tap(s(R.string.pref_title_gestures_enabled))
        assertFalse(shows(R.string.title_permission))
        assertTrue(gesturesEnabled)
        activity.tap(s(R.string.pref_title_gestures_enabled))
        assertFalse(gesturesEnabled)
    }

    @Test
    fun homeAsksOnlyOnTheFirstStartAndTurnsGesturesOffWhenAPermissionIsGone() {
        // The stored flag is on, yet a first start with missing permissions turns it off.
        prefs.edit().putBoolean("gestures_enabled", true).commit()
        start(firstStart = true)
        assertTrue(shows(R.string.title_permission))
        assertFalse(gesturesEnabled)
        controller.pause().stop().destroy()

        // The second build shows Home without the permission screen, so the first-start prompt
        // comes only once.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
        assertFalse(shows(R.string.title_permission))
        assertTrue(shows(R.string.pref_title_gestures_enabled))
    }

    @Test
    fun grantOpensEachSettingsPageAndTheLastGrantTurnsGesturesOn() {
        start(firstStart = true)
        assertTrue(shows(R.string.permission_title_accessibility))
        assertTrue(shows(R.string.permission_title_system_overlay))

        activity.tap(s(R.string.action_grant))
        // Only the most recent start is checked.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().last().action)
        grantAccessibility()
        comeBackOnceGranted()
        assertFalse(shows(R.string.permission_title_accessibility))
        assertTrue(shows(R.string.permission_title_system_overlay))

        activity.tap(s(R.string.action_grant))
        val overlaySettings = started().last()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.action)
        // The overlay settings page is opened for this package through a package: data URI.
        assertEquals("package:${app.packageName}", overlaySettings.dataString)
        ShadowSettings.setCanDrawOverlays(true)
        comeBackOnceGranted()
        assertFalse(shows(R.string.title_permission))
        assertTrue(shows(R.string.pref_title_gestures_enabled))
        assertTrue(gesturesEnabled)
    }

    @Test
    fun denyAndBackLeaveThePermissionScreenWithGesturesOff() {
        start(firstStart = true)
        // Deny closes the screen without enabling gestures.
        activity.tap(s(R.string.action_deny))
        assertFalse(shows(R.string.title_permission))
        assertFalse(gesturesEnabled)

        // with one permission granted the screen lists only the other
        grantAccessibility()
        activity.tap(s(R.string.pref_title_gestures_enabled))
        assertFalse(shows(R.string.permission_title_accessibility))
        assertTrue(shows(R.string.permission_title_system_overlay))
        activity.onBackPressed()
        idle(500)
        assertTrue(shows(R.string.pref_title_gestures_enabled))
        assertFalse(gesturesEnabled)
    }

    @Test
    fun homeAndAboutLinksOpenTheirPages() {
        start()
        activity.tap("✨ New app: Nav Bar")
        // single fails unless the tap started exactly one activity.
        val newApp = started().single()
        assertEquals(Intent.ACTION_VIEW, newApp.action)
        // Only the prefix up to the trailing & is fixed, since the link carries more query
        // parameters after it.
        assertTrue(newApp.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.rallazo.navbar&"))

        activity.tap(s(R.string.pref_title_about))
        mapOf(
            R.string.pref_title_rate to "https://play.google.com/store/apps/details?id=com.rallazo.oneplusgestures",
            R.string.pref_title_reddit to "https://www.reddit.com/r/exampledevapps/",
            R.string.pref_title_more_apps to "https://play.google.com/store/apps/developer?id=Example+Developer",
            R.string.pref_title_privacy_policy to "https://sites.google.com/view/oneplusgestures-privacypolicy"
        ).forEach { (title, url) ->
            activity.tap(s(title))
            // started drains the queue on every round, so single sees only this link's intent.
            val page = started().single()
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertEquals(url, page.dataString)
        }
        // Back leaves About and should land on Home.
        activity.onBackPressed()
        idle(500)
        assertTrue(shows(R.string.pref_title_gestures_enabled))
    }
}
