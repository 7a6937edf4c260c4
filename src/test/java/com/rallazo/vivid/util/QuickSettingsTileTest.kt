/*
 * One test drives the gestures tile service through start-listening and two clicks. After each
 * step it checks the stored "gestures_enabled" flag and the tile's state and icon together, so a
 * click has to flip the preference and the tile has to follow it.
 */
package com.rallazo.vivid.util

import android.preference.PreferenceManager
import android.service.quicksettings.Tile
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.app
import com.rallazo.vivid.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickSettingsTileTest {

    @Test
    fun aClickFlipsGesturesAndTheTileFollows() {
        val tile = Robolectric.buildService(GesturesQuickSettingsTileService::class.java).create().get()
        // The tile's state and icon are only checked once listening has started, so this call
        // comes before the first check.
        tile.onStartListening()
        idle()
        // Lambdas, so each call reads the current preference and tile rather than a value captured
        // once.
        val stored = { PreferenceManager.getDefaultSharedPreferences(app).getBoolean("gestures_enabled", false) }
        val shown = { tile.qsTile.state to tile.qsTile.icon.resId }
        // With nothing stored yet, the tile starts inactive, matching the false default read by
        // stored().
        assertEquals(Tile.STATE_INACTIVE to R.drawable.ic_gesture_disabled, shown())

        tile.onClick()
        idle()
        assertEquals(true, stored())
        assertEquals(Tile.STATE_ACTIVE to R.drawable.ic_gesture, shown())

        tile.onClick()
        idle()
        assertEquals(false, stored())
        assertEquals(Tile.STATE_INACTIVE to R.drawable.ic_gesture_disabled, shown())
    }
}
