/*
 * Walks through each settings screen reachable from MainActivity's tabs and checks what its
 * controls write to the default shared preferences. Helpers work on the view tree: tree flattens
 * the window, and row climbs from a text up to its RecyclerView item. seekRight, choose and menu
 * act on the seek bar, list dialog or toolbar item found that way, each idling afterwards. The
 * @Before step creates the activity past the first-start screen. back both leaves the current
 * screen and asserts which screen is now showing. waitUntil covers work done on other threads,
 * such as loading the app list.
 */
package com.rallazo.vivid.app

import android.app.Activity
import android.content.ClipboardManager
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.app
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.idle
import com.rallazo.vivid.installLaunchableApp
import com.rallazo.vivid.tap
import com.rallazo.vivid.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screens opened from the tabs, and what they store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class ScreensTest {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var activity: Activity
    private fun s(id: Int) = app.getString(id)
    private fun shows(text: String) = text in activity.texts()

    @Before
    fun start() {
        prefs.edit().putBoolean("first_start", false).commit()
        // Only the activity is kept, not its controller, so these tests drive no lifecycle
        // changes.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
    }

    /**
     * Taps each title in order, going one screen deeper per title.
     */
    private fun open(vararg titles: Int) = titles.forEach { activity.tap(s(it)) }

    /** Back, to the screen that shows [text] (Home by default). */
    private fun back(text: Int = R.string.pref_title_gestures_enabled) {
        activity.onBackPressed()
        idle(500)
        assertTrue(shows(s(text)))
    }

    /**
     * Pre-order walk: the view itself first, then each child's subtree in child order.
     */
    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    /** The list row that shows [title]. */
    private fun row(title: String): View {
        // first takes the earliest TextView in pre-order whose text equals title exactly, and
        // throws when there is none.
        var view: View = activity.window.decorView.all<TextView>().first { it.text.toString() == title }
        // Climbs parents until the next one is the RecyclerView, which yields the item view; a
        // non-View parent reached first makes the cast throw.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /** One arrow key press to the right on the seek bar of the row [title], as a keyboard user does. */
    private fun seekRight(title: Int) {
        // A key press rather than setProgress, so the seek bar reports the change as coming from
        // the user; single requires exactly one SeekBar in the row.
        row(s(title)).all<SeekBar>().single().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
    }

    /** Picks entry [index] in the list dialog of the row [title]. */
    private fun choose(title: Int, index: Int) {
        activity.tap(s(title))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)
        idle()
    }

    /** Clicks the item [title] of the toolbar menu on screen. */
    private fun menu(title: Int) {
        // Several toolbars can sit in the tree at once; exactly one of them must be shown.
        val toolbar = activity.window.decorView.all<Toolbar>().single { it.isShown }
        val item = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.single { it.title == s(title) }
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(toolbar.menu.performIdentifierAction(item.itemId, 0))
        idle()
    }

    /** Waits for work on other threads (the app list loads on the io dispatcher, MvRx reads its state on its own). */
    private fun waitUntil(what: String, done: () -> Boolean) {
        // Waits up to 10 seconds in 20 ms steps, idling each time so that results posted to the
        // main looper are applied; the final assert names what if it never became true.
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue(what, done())
    }

    private fun waitFor(text: String) = waitUntil(text) { shows(text) }

    @Test
    fun gesturesTabListsTheEdgesAndResetAllClearsEveryEdge() {
        // Writes two edge settings so that the reset can be seen removing them.
        prefs.edit().putBoolean("left_center_enabled", true).putInt("bottom_left_trigger_height", 40).commit()
        activity.tap(s(R.string.title_gestures))
        // The Gestures tab is page 1 of the pager.
        assertEquals(1, activity.window.decorView.all<ViewPager>().single().currentItem)
        // Edges in the top category are not listed; every other edge shows both its title and its
        // description.
        val (shown, hidden) = GestureEdge.values().partition { it.categoryRes != R.string.gesture_edge_category_top }
        shown.forEach { assertTrue(shows(s(it.titleRes)) && shows(s(it.descRes))) }
        hidden.forEach { assertFalse(shows(s(it.titleRes))) }
        assertFalse(shows(s(R.string.gesture_edge_category_top)))

        menu(R.string.action_reset_all_gestures)
        // Reset all removes the keys rather than writing default values.
        assertFalse(prefs.contains("left_center_enabled") || prefs.contains("bottom_left_trigger_height"))
        open(R.string.gesture_edge_title_left_center)
        // Back from the left center edge lands on the edge list, recognised by the bottom left
        // description.
        back(R.string.gesture_edge_desc_bottom_left)
    }

    @Test
    fun anEdgeScreenTurnsTheEdgeOffSetsItsTriggerHeightAndResets() {
        open(R.string.title_gestures, R.string.gesture_edge_title_left_bottom)
        assertTrue(shows(s(R.string.pref_title_gesture_edge_enabled)))
        // a row per allowed gesture with its action; left edges have no left swipes
        val texts = activity.texts()
        // Each gesture's action is the text right after its title; on left bottom, swipe right
        // defaults to notifications and tap to none.
        assertEquals(s(R.string.action_title_notifications), texts[texts.indexOf(s(R.string.gesture_title_swipe_right)) + 1])
        assertEquals(s(R.string.action_none), texts[texts.indexOf(s(R.string.gesture_title_tap)) + 1])
        assertFalse(shows(s(R.string.gesture_title_swipe_left)))
        // Left swipes and the up-right diagonal are not offered on this edge.
        assertFalse(shows(s(R.string.gesture_title_swipe_up_right)))

        activity.tap(s(R.string.pref_title_gesture_edge_enabled))
        // The enabled switch defaults to on, so one tap stores false.
        assertFalse(prefs.getBoolean("left_bottom_enabled", true))
        seekRight(R.string.pref_title_gesture_edge_trigger_height)
        // A single arrow press stores 17 for this edge's trigger height.
        assertEquals(17, prefs.getInt("left_bottom_trigger_height", 0))

        menu(R.string.action_reset_gestures)
        // Reset removes the keys, and the switch shows its default of on again.
        assertFalse(prefs.contains("left_bottom_enabled") || prefs.contains("left_bottom_trigger_height"))
        assertTrue(row(s(R.string.pref_title_gesture_edge_enabled)).all<SwitchCompat>().single().isChecked)
        // Back shows the edge list, recognised by the right bottom description.
        back(R.string.gesture_edge_desc_right_bottom)
    }

    @Test
    fun triggersStoreTheHeightAndTheLandscapeSide() {
        open(R.string.pref_title_triggers)
        // The screen starts at 12 dp and one arrow press leads to 17, so a step here is 5 dp.
        assertTrue(shows("12 dp"))
        seekRight(R.string.pref_title_trigger_height)
        assertEquals(17, prefs.getInt("activation_area_height_2", 0))
        assertTrue(shows("17 dp"))
        // Entry 1 of the landscape list stores "left" and shows Left as the summary.
        choose(R.string.pref_title_landscape_orientation, 1)
        assertEquals("left", prefs.getString("landscape_orientation_2", null))
        assertTrue(shows("Left"))
        back()
    }

    @Test
    fun effectStoresItsSwitchSizeAndThePickedColour() {
        open(R.string.pref_title_effect)
        // Entry 3 of the size list stores "big".
        choose(R.string.pref_title_effect_size, 3)
        assertEquals("big", prefs.getString("effect_size", null))

        activity.tap(s(R.string.pref_title_effect_color))
        // The colour picker lists swatches by their hex text; tapping one and then OK stores it as
        // an ARGB int.
        activity.tap("#FFF44336")
        activity.tap(app.getString(android.R.string.ok))
        // toInt keeps the bit pattern of 0xFFF44336, so the stored int is negative because its
        // alpha byte is FF.
        assertEquals(0xFFF44336.toInt(), prefs.getInt("effect_color", 0))
        assertTrue(shows(s(R.string.pref_title_effect_color)))

        // size and colour depend on the effect being shown
        activity.tap(s(R.string.pref_title_show_effect))
        assertFalse(prefs.getBoolean("show_effect", true))
        // With the effect off, the rows that depend on it stay listed but are disabled.
        assertFalse(row(s(R.string.pref_title_effect_size)).isEnabled)
        assertFalse(row(s(R.string.pref_title_effect_color)).isEnabled)
        back()
    }

    @Test
    fun behaviorStoresTimingsAndFeedbackAndThePickedMediaApp() {
        open(R.string.pref_title_behavior)
        seekRight(R.string.pref_title_min_swipe_distance)
        // One arrow press stores 35 as the minimum swipe distance.
        assertEquals(35, prefs.getInt("min_swipe_distance", 0))
        activity.tap(s(R.string.pref_title_play_sound))
        assertTrue(prefs.getBoolean("play_sound", false))
        // the custom vibration is for when the system's is off
        assertFalse(row(s(R.string.pref_title_custom_haptic_feedback)).isEnabled)
        activity.tap(s(R.string.pref_title_system_haptic_feedback))
        assertFalse(prefs.getBoolean("system_haptic_feedback", true))
        assertTrue(row(s(R.string.pref_title_custom_haptic_feedback)).isEnabled)

        activity.tap(s(R.string.pref_title_media_app))
        // The media app list loads asynchronously, so the test waits for this app's own label
        // before tapping it.
        waitFor("Vivid")
        activity.tap("Vivid")
        assertEquals(app.packageName, prefs.getString("media_app", null))
        // The summary is the format string filled in with the picked app's label.
        assertTrue(shows(app.getString(R.string.pref_summary_media_app, "Vivid")))
        back()
    }

    @Test
    fun blacklistStoresTheSituationsAndTheChosenApps() {
        open(R.string.pref_title_blacklist)
        activity.tap(s(R.string.pref_title_disable_on_keyboard))
        assertTrue(prefs.getBoolean("disable_on_keyboard", false))
        activity.tap(s(R.string.pref_title_disable_on_lock_screen))
        assertFalse(prefs.getBoolean("disable_on_lock_screen", true))

        // Installed before the app list screen is opened, so that the list includes it.
        installLaunchableApp("com.example.music", "Music")
        open(R.string.pref_title_user_blacklist)
        waitFor("Music")
        activity.tap("Music")
        // Tapping an app adds its package; tapping it again leaves an empty set, not a missing
        // key.
        assertEquals(setOf("com.example.music"), prefs.getStringSet("app_blacklist", null))
        // The check box is updated asynchronously, so the test waits for it before tapping again.
        waitUntil("Music checked") { row("Music").all<CheckBox>().single().isChecked }
        activity.tap("Music")
        assertEquals(emptySet<String>(), prefs.getStringSet("app_blacklist", null))

        menu(R.string.action_select_all)
        // Select all covers every launchable app, here the installed one and this app itself, and
        // is written asynchronously.
        waitUntil("all apps blacklisted") { prefs.getStringSet("app_blacklist", null) == setOf("com.example.music", app.packageName) }
        menu(R.string.action_deselect_all)
        assertEquals(emptySet<String>(), prefs.getStringSet("app_blacklist", null))
        // Back from the app list returns to the blacklist screen.
        back(R.string.pref_title_user_blacklist)
    }

    @Test
    fun aBroadcastRowCopiesItsActionAndSaysSo() {
        open(R.string.pref_title_broadcasts)
        listOf("TURN_GESTURES_ON", "TURN_GESTURES_OFF", "TOGGLE_GESTURES", "GESTURES_STATE_CHANGED")
            .forEach { assertTrue(shows("com.rallazo.vivid.$it")) }
        // No toast exists before the tap, so the toast read below can only come from it.
        assertNull(ShadowToast.getLatestToast())
        activity.tap("com.rallazo.vivid.TOGGLE_GESTURES")
        // Tapping a row puts its full action string into the first clip item.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("com.rallazo.vivid.TOGGLE_GESTURES", clip.getItemAt(0).text)
        assertEquals(s(R.string.msg_copied_to_clipboard), ShadowToast.getTextOfLatestToast())
        back()
    }
}
