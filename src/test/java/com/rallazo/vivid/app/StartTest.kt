/*
 * Checks the very first launch with the preferences left at their defaults. MainActivity opens the
 * permission screen, and backing out of it leaves the Home tab showing all its rows; unlike the
 * other screen tests, first_start is not written beforehand.
 */
package com.rallazo.vivid.app

import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.app
import com.rallazo.vivid.idle
import com.rallazo.vivid.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class StartTest {

    @Test
    fun startsOnTheHomeTabWithItsRowsAfterThePermissionScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        // the first start asks for the gesture permissions
        assertTrue(app.getString(R.string.title_permission) in activity.texts())
        activity.onBackPressed()
        idle(500)
        val texts = activity.texts()
        // The assertion message lists every text found, so a failure shows which row is missing.
        listOf(
            R.string.pref_title_gestures_enabled, R.string.pref_title_nav_bar, R.string.pref_title_triggers,
            R.string.pref_title_effect, R.string.pref_title_behavior, R.string.pref_title_blacklist,
            R.string.pref_title_broadcasts, R.string.pref_title_about
        ).map { app.getString(it) }.forEach { assertTrue("$it in $texts", it in texts) }
    }
}
