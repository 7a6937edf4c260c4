/*
 * Checks that the gesture edge overlays of the accessibility service disappear on the lock screen,
 * behind a blacklisted app, on a secure screen or with the keyboard up, and come back afterwards,
 * and that each of these is ignored when its setting is off. Each test starts with gestures
 * enabled and the service connected. Three helpers change one system condition each and then idle
 * so the service can react. The count of attached edge overlays and the gesturesHidden pref are
 * what the tests observe. The keyboard is faked through a shadow that reads a file-level height.
 */
package com.rallazo.vivid.gestures

import android.app.KeyguardManager
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.rallazo.injekt.get
import com.rallazo.vivid.LooperClock
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app
import com.rallazo.vivid.appComponent
import com.rallazo.vivid.blacklist.UserBlacklist
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.idle
import com.rallazo.vivid.inFront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowInputMethodManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GesturesHideTest.ShadowKeyboardHeight::class])
class GesturesHideTest {

    /** Robolectric shows no input method window: this gives the height the system would report. */
    @Implements(InputMethodManager::class)
    class ShadowKeyboardHeight : ShadowInputMethodManager() {
        @Implementation
        fun getInputMethodWindowVisibleHeight() = keyboardHeight
    }

    @get:Rule val clock = LooperClock()

    private val prefs = appComponent.get<Prefs>()
    private lateinit var service: ServiceController<VividAccessibilityService>
    /**
     * Counts the edge overlays attached right now; five is what the default edges give in this
     * setup.
     */
    private val shown get() = edges(service.get()).size

    @Before
    fun start() {
        // keyboardHeight lives outside the class, so it keeps its value from the last test unless
        // it is reset here.
        keyboardHeight = 0
        prefs.gesturesEnabled.set(true)
        service = enableAccessibility()
        idle(1100)
    }

    private fun keyguard(locked: Boolean) {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(locked)
        // Locking is announced with screen-on and unlocking with user-present; the keyguard state
        // is set first so it is already in place when the broadcast reaches the service.
        app.sendBroadcast(Intent(if (locked) Intent.ACTION_SCREEN_ON else Intent.ACTION_USER_PRESENT))
        idle(1100)
    }

    private fun inFront(packageName: String, className: String = "$packageName.MainActivity") {
        service.get().inFront(packageName, className)
        idle(1100)
    }

    private fun keyboard(height: Int) {
        // The height must be set before the input-method window comes to front, because bringing
        // that window forward is what makes the service look at the keyboard again.
        keyboardHeight = height
        inFront("com.example.keyboard", "android.inputmethodservice.SoftInputWindow")
    }

    @Test
    fun theOverlaysHideOnTheLockScreenAndComeBackUnlocked() {
        assertEquals(5, shown)
        keyguard(locked = true)
        assertEquals(0, shown)
        assertTrue(prefs.gesturesHidden.get())

        keyguard(locked = false)
        assertEquals(5, shown)
        assertFalse(prefs.gesturesHidden.get())
    }

    @Test
    fun aBlacklistedAppOrSecureScreenInFrontOrTheKeyboardHidesThem() {
        appComponent.get<UserBlacklist>().putPackage("com.example.blocked")
        prefs.disableOnKeyboard.set(true)

        inFront("com.example.blocked")
        assertEquals(0, shown)
        inFront("com.example.other")
        assertEquals(5, shown)

        inFront("com.android.packageinstaller")
        assertEquals(0, shown)
        inFront("com.example.other")
        assertEquals(5, shown)

        // A 400-pixel keyboard hides the overlays; height 0 with the window brought forward again
        // counts as the keyboard gone.
        keyboard(400)
        assertEquals(0, shown)
        keyboard(0)
        assertEquals(5, shown)
        // Once every cause has cleared, the pref ends false.
        assertFalse(prefs.gesturesHidden.get())
    }

    @Test
    fun withTheirSettingsOffTheLockScreenSecureScreensAndKeyboardLeaveThemShown() {
        // disableOnKeyboard is not touched here and keeps its default, while the second test turns
        // it on; the keyboard step below depends on that default.
        prefs.disableOnLockScreen.set(false)
        prefs.disableOnSecureScreens.set(false)
        // Lets the service pick up the two changed prefs before the keyguard changes.
        idle(1100)

        keyguard(locked = true)
        inFront("com.android.packageinstaller")
        keyboard(400)
        assertEquals(5, shown)
    }
}

private var keyboardHeight = 0
