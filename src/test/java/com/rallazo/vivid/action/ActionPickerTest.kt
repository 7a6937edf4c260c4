/*
 * Drives the gesture action picker through MainActivity under Robolectric and checks two things
 * after each pick: the action title shown right after the gesture's title, and the string set
 * stored for the edge in the default shared preferences. Each test opens an edge screen from the
 * Gestures tab, taps a gesture row, then picks an action. The action may be plain, an app, a
 * keycode, a shortcut, one that needs a permission, or one made over an activity recreate. Stored
 * entries join the gesture key, the delimiter text and the action key, with any arguments each
 * introduced by "=:=". openEdge must run before row, editText or any tap, because it sets the
 * lateinit controller.
 */
package com.rallazo.vivid.action

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.rallazo.injekt.get
import com.rallazo.vivid.app
import com.rallazo.vivid.appComponent
import com.rallazo.vivid.app.MainActivity
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.idle
import com.rallazo.vivid.installLaunchableApp
import com.rallazo.vivid.tap
import com.rallazo.vivid.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ActionPickerTest {

    /**
     * A getter, so each access fetches the default shared preferences of the test application
     * again.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Set only by openEdge; reading activity before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity: Activity get() = controller.get()

    @Before
    fun skipFirstStartPrompt() {
        // Marking the first start as done keeps the permission screen from covering the tabs.
        // commit writes synchronously, before any test builds the activity.
        prefs.edit().putBoolean("first_start", false).commit()
    }

    private fun openEdge(edge: String) {
        // setup takes the activity through create, start and resume and makes it visible; the idle
        // that follows lets posted work run before the first tap.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
        // "Gestures" is the tab; edge is the title of one row in its list, and tapping it opens
        // that edge's screen.
        activity.tap("Gestures")
        activity.tap(edge)
    }

    /** The action title shown on a gesture's row. */
    private fun row(gesture: String) = activity.texts().let { it[it.indexOf(gesture) + 1] }

    /**
     * Stored as a string set under "<edge>_gestures"; null means the key was never written, as
     * after a denied permission.
     */
    private fun stored(edge: String) = prefs.getStringSet("${edge}_gestures", null)

    /**
     * Depth-first search from the decor view for the first EditText, such as the field of the
     * keycode dialog; null when the tree has none.
     */
    private fun editText(view: View = activity.window.decorView): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun pickingHomeShowsItOnTheRowAndStoresIt() {
        // Home needs the accessibility service, which is enabled first; without it the permission
        // prompt of the later test appears instead.
        enableAccessibility()
        openEdge("Left center")
        activity.tap("Swipe right")
        activity.tap("Home")
        assertEquals("Home", row("Swipe right"))
        // The entry is the gesture key swipe_right, then the delimiter, then the action key
        // #home#, with no arguments.
        assertEquals(setOf("swipe_right?DEFAULT_DELIMITER?#home#"), stored("left_center"))
    }

    @Test
    fun noneClearsTheGestureAndDefaultRestoresTheEdgesDefault() {
        enableAccessibility()
        openEdge("Bottom center")
        // Swipe up on bottom center starts out as Home, the edge's default.
        assertEquals("Home", row("Swipe up"))
        activity.tap("Swipe up")
        activity.tap("None")
        assertEquals("None", row("Swipe up"))
        // None removes the gesture's entry rather than storing an empty action; the !! shows the
        // set itself still exists.
        assertTrue(stored("bottom_center")!!.none { it.startsWith("swipe_up?") })
        activity.tap("Swipe up")
        activity.tap("Default")
        assertEquals("Home", row("Swipe up"))
        // Default writes the edge's default back as an explicit entry.
        assertTrue("swipe_up?DEFAULT_DELIMITER?#home#" in stored("bottom_center")!!)
    }

    @Test
    fun pickingAnInstalledAppShowsItsName() {
        // Registers a package with a launcher activity so that the app list offers it.
        installLaunchableApp("com.example.maps", "Maps")
        openEdge("Left center")
        activity.tap("Swipe right")
        activity.tap("Open app")
        // the app list loads off the main thread
        repeat(250) { if ("Maps" !in activity.texts()) { Thread.sleep(20); idle() } }
        activity.tap("Maps")
        assertEquals("Maps", row("Swipe right"))
        // App entries carry two arguments after #app#: the package, then the label.
        assertEquals(setOf("swipe_right?DEFAULT_DELIMITER?#app#=:=com.example.maps=:=Maps"), stored("left_center"))
    }

    @Test
    fun anEnteredKeycodeShowsWithItsNumber() {
        openEdge("Left center")
        activity.tap("Swipe right")
        activity.tap("Keycode")
        editText()!!.setText("99999999999") // too large for a keycode: dropped, the picker stays
        // With the oversized value nothing is stored, so the picker is still open and Keycode can
        // be tapped again.
        activity.tap(activity.getString(android.R.string.ok))
        activity.tap("Keycode")
        editText()!!.setText("24")
        activity.tap(activity.getString(android.R.string.ok))
        // The row shows the keycode's title followed by its number.
        assertEquals("Keycode 24", row("Swipe right"))
        assertEquals(setOf("swipe_right?DEFAULT_DELIMITER?#keycode#=:=24"), stored("left_center"))
    }

    @Test
    fun aShortcutIsPickedThroughTheChosenShortcutActivity() {
        openEdge("Left center")
        activity.tap("Swipe right")
        activity.tap("Shortcut")
        // The shadow queues activities started for a result, and each nextStartedActivityForResult
        // call takes the oldest one, so the two reads below see the chooser first and then the
        // shortcut creator.
        val shadow = shadowOf(activity)
        val pick = shadow.nextStartedActivityForResult
        // The first step asks the system activity chooser for the activities that handle
        // ACTION_CREATE_SHORTCUT, passed as EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.action)
        assertEquals(Intent.ACTION_CREATE_SHORTCUT,
            pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        val creator = Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.contacts", "com.example.contacts.Shortcut")
        // Answering with the chosen creator's intent makes the picker start that component for a
        // result.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, creator)
        idle(300)
        val create = shadow.nextStartedActivityForResult
        assertEquals(creator.component, create.intent.component)
        val target = Intent(Intent.ACTION_VIEW, Uri.parse("tel:123"))
        // The creator replies with the shortcut's target intent and its name, the extras of the
        // ACTION_CREATE_SHORTCUT protocol.
        shadow.receiveResult(create.intent, Activity.RESULT_OK, Intent()
            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann"))
        idle(300)
        assertEquals("Call Ann", row("Swipe right"))
        // The target is stored in its toUri(0) form, followed by the shortcut name.
        assertEquals(setOf("swipe_right?DEFAULT_DELIMITER?#shortcut#=:=${target.toUri(0)}=:=Call Ann"), stored("left_center"))
    }

    @Test
    fun anActionWithAMissingPermissionIsReturnedOnlyOnceGranted() {
        openEdge("Left center")
        activity.tap("Swipe right")
        activity.tap("Home")
        // Without the accessibility service, picking Home opens a prompt naming the service
        // instead of storing the action.
        assertTrue("Accessibility service" in activity.texts())
        activity.tap("Deny")
        // Deny returns to the action list with nothing stored.
        assertTrue("Choose an action" in activity.texts())
        activity.tap("Home")
        activity.tap("Grant")
        // Grant only leads away to settings; until the permission exists nothing is written.
        assertEquals(null, stored("left_center"))
        enableAccessibility()
        // the user comes back from the system settings
        controller.pause().stop().restart().resume()
        // After the resume the pending Home pick is completed and stored, with no further tap.
        idle(300)
        assertEquals("Home", row("Swipe right"))
        assertEquals(setOf("swipe_right?DEFAULT_DELIMITER?#home#"), stored("left_center"))
    }

    @Test
    fun aPickSurvivesRecreatingTheActivity() {
        enableAccessibility()
        openEdge("Left center")
        activity.tap("Swipe right")
        // recreate destroys the activity and rebuilds it from its saved state; the open picker
        // must come back so that Home can still be tapped.
        controller.recreate()
        idle(500)
        activity.tap("Home")
        assertEquals("Home", row("Swipe right"))
        assertEquals(setOf("swipe_right?DEFAULT_DELIMITER?#home#"), stored("left_center"))
    }

    @Test
    fun actionsTheDeviceCannotRunAreLeftOut() {
        val sdk = Build.VERSION.SDK_INT
        // Pretends the device runs Android 6.0 (M) by overwriting SDK_INT through reflection. The
        // finally block restores the real value so that later tests in the same process see it.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.M)
        try {
            // With SDK_INT at M, the actions from createActions leave out #last_app# and
            // #split_screen# but keep #home#.
            val keys = appComponent.get<ActionStore>().createActions().map { it.key }
            assertTrue("#home#" in keys)
            assertTrue("#last_app#" !in keys && "#split_screen#" !in keys)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
