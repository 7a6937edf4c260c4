/*
 * Robolectric tests check that an app-launch action run on a locked screen goes through
 * UnlockScreenActivity first. The shared helper turns on the accessibility service, locks the
 * shadow keyguard and runs the action. It then opens the unlock screen from the intent that was
 * started, sets the keyguard to its final state and reports which activity, if any, starts
 * afterwards. The two tests call the helper with each outcome.
 */
package com.rallazo.vivid.screenunlocker

import android.app.KeyguardManager
import com.rallazo.vivid.action.ActionExecutor
import com.rallazo.vivid.app
import com.rallazo.vivid.app.MainActivity
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.get
import com.rallazo.vivid.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenUnlockTest {

    /**
     * Shared by both tests: setKeyguardLocked on this shadow sets whether the keyguard reports
     * itself as locked.
     */
    private val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))

    /** Runs an app action on the locked screen; the user then unlocks, or the keyguard stays. */
    private fun openAppOnLockedScreen(unlocked: Boolean): String? {
        val service = enableAccessibility().get()
        keyguard.setKeyguardLocked(true)
        service.get<ActionExecutor>().execute("#app#=:=${app.packageName}=:=Vivid")
        // nextStartedActivity takes the intent off the shadow's queue, so the later peek and read
        // only see activities started after it.
        val unlock = shadowOf(app).nextStartedActivity
        assertEquals(UnlockScreenActivity::class.java.name, unlock.component?.className)
        // The peek leaves the queue as it is; null here means the target app was not started
        // before the unlock.
        assertNull("the app waits for the unlock", shadowOf(app).peekNextStartedActivity())

        val activity = Robolectric.buildActivity(UnlockScreenActivity::class.java, unlock).setup().get()
        // the dismissal asked for by the activity succeeds (unlocked) or is cancelled (locked again)
        keyguard.setKeyguardLocked(!unlocked)
        idle()
        assertTrue(activity.isFinishing)
        // This is null when nothing was started after the unlock screen, which is the outcome the
        // locked case expects.
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun anAppActionOnTheLockedScreenRunsOnceTheKeyguardIsDismissed() {
        assertEquals(MainActivity::class.java.name, openAppOnLockedScreen(unlocked = true))
    }

    @Test
    fun anAppActionIsDroppedWhenTheKeyguardStays() {
        assertNull(openAppOnLockedScreen(unlocked = false))
    }
}
