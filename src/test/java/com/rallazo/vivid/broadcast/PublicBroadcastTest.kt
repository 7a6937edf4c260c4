/*
 * Sends each public action as a broadcast to the application and checks two results: the stored
 * gestures_enabled flag and the state carried by the sticky GESTURES_STATE_CHANGED broadcast. Each
 * toggle flips the state left by the previous send, so the four sends depend on their order.
 */
package com.rallazo.vivid.broadcast

import android.content.Intent
import android.content.IntentFilter
import android.preference.PreferenceManager
import com.rallazo.vivid.app
import com.rallazo.vivid.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicBroadcastTest {

    private fun send(action: String): Pair<Boolean, Boolean?> {
        app.sendBroadcast(Intent(action))
        idle()
        val stored = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("gestures_enabled", false)
        // a receiver registered now gets the sticky state at once
        val sticky = app.registerReceiver(null, IntentFilter("com.rallazo.vivid.GESTURES_STATE_CHANGED"))
        // The extra's fallback is the opposite of the stored value, so a missing extra makes the
        // pair disagree; with no sticky broadcast at all the second value is null.
        return stored to sticky?.getBooleanExtra("gestures_enabled", !stored)
    }

    @Test
    fun turnOnOffAndToggleSetGesturesAndAnnounceTheStickyState() {
        assertEquals(true to true, send("com.rallazo.vivid.TURN_GESTURES_ON"))
        assertEquals(false to false, send("com.rallazo.vivid.TURN_GESTURES_OFF"))
        assertEquals(true to true, send("com.rallazo.vivid.TOGGLE_GESTURES"))
        assertEquals(false to false, send("com.rallazo.vivid.TOGGLE_GESTURES"))
    }
}
