/*
 * Drives ActionExecutor, taken from the running accessibility service's component, with action
 * keys and checks what reaches the platform: global actions recorded by the service's Robolectric
 * shadow, activities started and broadcasts sent by the app, toasts, system settings, and the
 * volume and picker calls that the two shadows below append to calls. Each test clears calls and
 * enables the service first. LooperClock moves Rx's computation scheduler onto the main looper, so
 * idle(ms) also advances delayed steps such as the screenshot and last-app actions.
 */
package com.rallazo.vivid.action

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_POWER_DIALOG
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Process
import android.media.AudioManager
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import com.rallazo.injekt.get
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.LooperClock
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app
import com.rallazo.vivid.appComponent
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.idle
import com.rallazo.vivid.inFront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ActionExecutorTest.ShadowVolumePanel::class, ActionExecutorTest.ShadowImePicker::class])
class ActionExecutorTest {

    /** Robolectric neither shows the volume panel nor the input method picker: these note the calls. */
    @Implements(AudioManager::class)
    class ShadowVolumePanel : ShadowAudioManager() {
        @Implementation
        override fun adjustStreamVolume(streamType: Int, direction: Int, flags: Int) {
            // The recorded text is stream, direction and flags separated by spaces, and the volume
            // test compares it literally.
            calls += "adjustStreamVolume $streamType $direction $flags"
        }
    }

    @Implements(InputMethodManager::class)
    class ShadowImePicker : ShadowInputMethodManager() {
        @Implementation
        fun showInputMethodPicker() {
            // The input-method test expects exactly this one entry, which works because start
            // clears calls before each test.
            calls += "showInputMethodPicker"
        }
    }

    /**
     * Before each test the rule installs the computation-scheduler handler, and after each test it
     * resets RxJavaPlugins.
     */
    @get:Rule val clock = LooperClock()

    private lateinit var service: ServiceController<VividAccessibilityService>
    /**
     * Both getters read from the current service on every access, so they follow the controller
     * that start assigns for each test.
     */
    private val executor get() = service.get().component.get<ActionExecutor>()
    private val performed get() = shadowOf(service.get()).globalActionsPerformed

    @Before
    fun start() {
        // calls is shared at file level, so entries from an earlier test would otherwise leak into
        // the assertions of the next one.
        calls.clear()
        service = enableAccessibility()
    }

    /**
     * idle() with no delay runs only main-looper work that is already due, so steps scheduled
     * later need an explicit idle(ms).
     */
    private fun run(vararg keys: String) = keys.forEach { executor.execute(it); idle() }

    /**
     * generateSequence stops at the first null, so this drains the queue of started activities;
     * the launch test reverses the result before comparing it against run order.
     */
    private fun startedIntents() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun globalActionsGoThroughTheAccessibilityService() {
        run("#back#", "#home#", "#recents#", "#notifications#", "#quick_settings#", "#power_dialog#",
            "#split_screen#", "#lock_screen#")
        assertEquals(listOf(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_NOTIFICATIONS,
            GLOBAL_ACTION_QUICK_SETTINGS, GLOBAL_ACTION_POWER_DIALOG, GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN,
            GLOBAL_ACTION_LOCK_SCREEN), performed)
        // Cleared here so the next assertions see only the screenshot and last-app actions.
        performed.clear()

        // the screenshot waits half a second; the last app is recents twice, 250 ms apart
        run("#screenshot#", "#last_app#")
        // At 0 ms only the first recents of last app has run; the second recents comes at 250 ms
        // and the screenshot at 500 ms.
        assertEquals(listOf(GLOBAL_ACTION_RECENTS), performed)
        idle(250)
        assertEquals(listOf(GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_RECENTS), performed)
        idle(250)
        assertEquals(GLOBAL_ACTION_TAKE_SCREENSHOT, performed.last())
    }

    @Test
    fun launchActionsStartTheirActivities() {
        val shortcut = Intent(Intent.ACTION_VIEW).setClassName("com.example.app", "com.example.app.Shortcut")
        // A key with an argument joins the name and the argument with =:=, and the shortcut is
        // passed as its toUri(0) string.
        run("#app#=:=${app.packageName}", "#shortcut#=:=${shortcut.toUri(0)}", "#camera#", "#search#", "#assistant#")
        val started = startedIntents().reversed()
        // Only four activities are expected: the assistant shows up as a broadcast, and the camera
        // intent is implicit, so its component is null.
        assertEquals(listOf(app.packageName, "com.example.app", null, "com.google.android.googlequicksearchbox"),
            started.map { it.component?.packageName })
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started[2].action)
        // Each activity is started from outside an activity, and the platform requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        assertTrue(started.all { it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 })
        assertEquals(Intent.ACTION_ASSIST, shadowOf(app).broadcastIntents.last().action)
    }

    @Test
    fun mediaKeysGoToTheMediaAppAndVolumeShowsThePanel() {
        appComponent.get<Prefs>().mediaApp.set("com.example.player")
        run("#media_play_pause#", "#media_skip_next#", "#media_skip_prev", "#volume#")
        // The map also asserts that every media-button broadcast is addressed to the chosen media
        // app.
        val keys = shadowOf(app).broadcastIntents.filter { it.action == Intent.ACTION_MEDIA_BUTTON }.map {
            assertEquals("com.example.player", it.`package`)
            val event = it.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)!!
            event.action to event.keyCode
        }
        // Three keys, each sent as a down event followed by an up event, give six pairs.
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
            .flatMap { listOf(KeyEvent.ACTION_DOWN to it, KeyEvent.ACTION_UP to it) }, keys)
        // ADJUST_SAME combined with FLAG_SHOW_UI shows the volume panel without changing the
        // volume.
        assertEquals(listOf("adjustStreamVolume ${AudioManager.STREAM_MUSIC} ${AudioManager.ADJUST_SAME} ${AudioManager.FLAG_SHOW_UI}"), calls)
    }

    @Test
    fun rootActionsWithoutRootSayRootIsMissingAndTheLauncherIsNeverKilled() {
        // Makes com.example.launcher the activity that resolves the home intent, which the kill
        // action tests against.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.launcher"; name = "Home" } })
        // Polls in wall-clock time, idling every 20 ms, until count toasts have been shown or the
        // timeout passes, then returns the count; asking for 1 when 0 are expected forces the full
        // wait.
        fun toastsAfter(count: Int, timeoutMs: Long): Int {
            val deadline = System.currentTimeMillis() + timeoutMs
            while (ShadowToast.shownToastCount() < count && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
            return ShadowToast.shownToastCount()
        }

        service.get().inFront("com.example.launcher")
        run("#kill_foreground_app#")
        // With the launcher in front, the kill action shows no toast within the full second.
        assertEquals(0, toastsAfter(1, 1000))

        service.get().inFront("com.example.app")
        run("#keycode#=:=24", "#menu#", "#kill_foreground_app#")
        // Each of the three actions ends in one toast, so 3 are expected; the 20 s timeout only
        // caps the wait.
        assertEquals(3, toastsAfter(3, 20_000))
        assertEquals(app.getString(R.string.msg_no_root), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun autoRotationTogglesTheSystemSettingAndTheInputMethodPickerShows() {
        // Granting the WRITE_SETTINGS app op lets the app write Settings.System.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        run("#auto_rotation#")
        // The first toggle gives 0 and the second gives 1, so each run flips the current value.
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
        run("#auto_rotation#")
        assertEquals(1, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))

        run("#input_method#")
        assertEquals(listOf("showInputMethodPicker"), calls)
    }
}

/**
 * Kept at file level so the shadow instances that Robolectric creates and the tests all share one
 * list.
 */
private val calls = mutableListOf<String>()
