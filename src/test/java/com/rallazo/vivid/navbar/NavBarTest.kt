/*
 * Tests the hide nav bar feature. The app's prefs are copied into the nav bar library's shared
 * preferences file and the hidden API policy is set. An overscan rect then hides or shows the bar,
 * depending on gesture hiding, screen state and rotation mode. Because the overscan call fails on
 * this SDK, the rects are read from the lines NavBarController2 logs on failure, captured by a
 * Timber tree planted before each test and removed after it. The tests also walk through the
 * settings screen's secure-settings request and the nav bar action.
 */
package com.rallazo.vivid.navbar

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.provider.Settings
import android.view.Display
import android.view.Surface
import androidx.appcompat.app.AlertDialog
import com.rallazo.essentials.hidenavbar.NavBarRotationMode
import com.rallazo.oneplusgestures.R
import com.rallazo.traveler.navigate
import com.rallazo.vivid.action.ActionExecutor
import com.rallazo.vivid.app
import com.rallazo.vivid.app.MainActivity
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.get
import com.rallazo.vivid.idle
import com.rallazo.vivid.tap
import com.rallazo.vivid.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class NavBarTest {

    /**
     * A getter, so each access resolves Prefs from the app at that moment.
     */
    private val prefs get() = app.get<Prefs>()
    /**
     * The library's own preferences file, opened by its name; its whole contents are compared
     * below.
     */
    private val navBarPrefs get() = app.getSharedPreferences("com.rallazo.essentials.hidenavbar.prefs", Context.MODE_PRIVATE)

    // The overscan call fails on SDK 35 (IWindowManager.setOverscan is gone from Android 11 on);
    // NavBarController2 logs each rect it failed to set, which tells what it tried.
    private val overscans = ArrayList<String>()

    @Before
    fun plantLog() {
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // Keeps only the first line after "overscan ", which is the rect's toString, so
                // entries compare directly with Rect.toString().
                if (message.startsWith("could not set overscan")) overscans += message.substringAfter("overscan ").lines()[0]
            }
        })
    }

    @After
    fun uprootLog() = Timber.uprootAll()

    /**
     * Looks up a framework dimension by name in the android package and returns its size in
     * pixels.
     */
    private fun navBarSize(name: String) = app.resources.run { getDimensionPixelSize(getIdentifier(name, "dimen", "android")) }

    @Test
    fun hideNavBarMirrorsThePrefsOpensTheHiddenApiAndSetsTheOverscan() {
        prefs.gesturesEnabled.set(true)
        prefs.navBarRotationMode.set(NavBarRotationMode.MARSHMALLOW)
        prefs.disableOnLockScreen.set(false)
        idle()
        assertEquals(emptyList<String>(), overscans) // not touched before it is managed
        prefs.hideNavBar.set(true)
        idle()
        assertEquals(mapOf("manage_nav_bar" to true, "nav_bar_hidden" to true, "rotation_mode" to "marshmallow",
            "show_nav_bar_screen_off" to false), navBarPrefs.all)
        assertEquals(1, Settings.Global.getInt(app.contentResolver, "hidden_api_policy"))
        // With the bar at the bottom, only the bottom inset is negative, by the bar's height; a
        // 48-pixel bar, for example, gives Rect(0, 0, 0, -48).
        assertEquals(listOf(Rect(0, 0, 0, -navBarSize("navigation_bar_height")).toString()), overscans)
        prefs.hideNavBar.set(false)
        idle()
        // Turning it off clears manage_nav_bar and sets an empty rect, which shows the bar again.
        assertEquals(false, navBarPrefs.getBoolean("manage_nav_bar", true))
        assertEquals(Rect().toString(), overscans.last())
    }

    @Test
    fun theOverscanShowsTheBarWhileGesturesAreHiddenOrTheScreenIsOffAndFollowsRotation() {
        prefs.gesturesEnabled.set(true)
        prefs.hideNavBar.set(true)
        idle()
        val hidden = Rect(0, 0, 0, -navBarSize("navigation_bar_height")).toString()
        assertEquals(hidden, overscans.last())

        prefs.gesturesHidden.set(true)
        idle()
        // While gestures are hidden, the overscan goes back to an empty rect so the bar shows.
        assertEquals(Rect().toString(), overscans.last())
        prefs.gesturesHidden.set(false)
        idle()
        assertEquals(hidden, overscans.last())

        // disableOnLockScreen (default on) shows the bar while the screen is off
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        assertEquals(Rect().toString(), overscans.last())
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(true)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle()
        assertEquals(hidden, overscans.last())

        // in Marshmallow mode the bar stays on the natural top at 270 degrees
        prefs.navBarRotationMode.set(NavBarRotationMode.MARSHMALLOW)
        shadowOf(app.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY))
            .setRotation(Surface.ROTATION_270)
        // The rotation is set on the default display taken from DisplayManager, and the controller
        // picks it up on idle.
        idle()
        // At 270 degrees in Marshmallow mode the negative inset moves to the top and is sized by
        // navigation_bar_width, the bar's size when it stands sideways.
        assertEquals(Rect(0, -navBarSize("navigation_bar_width"), 0, 0).toString(), overscans.last())
        prefs.navBarRotationMode.set(NavBarRotationMode.NOUGAT)
        idle()
        // Nougat mode at the same rotation keeps the inset at the bottom, still sized by the width
        // dimension.
        assertEquals(Rect(0, 0, 0, -navBarSize("navigation_bar_width")).toString(), overscans.last())
    }

    @Test
    fun theScreenAsksForSecureSettingsBeforeHidingAndSetsTheRotationMode() {
        prefs.firstStart.set(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Goes straight to the nav bar screen through the router after setup.
        activity.travelerRouter.navigate(NavBarKey())
        idle(500)
        val secureSettings = app.getString(R.string.es_title_secure_settings)

        // without the permission the switch opens the secure settings screen; back without it changes nothing
        activity.tap(app.getString(R.string.pref_title_hide_nav_bar))
        // Without the permission the switch leads to the secure settings screen, whose title is
        // then among the activity's texts.
        assertTrue(secureSettings in activity.texts())
        assertFalse(prefs.hideNavBar.get())
        activity.onBackPressed()
        idle(500)
        assertFalse(prefs.hideNavBar.get())

        // granted there, the screen returns true and the pref is set
        activity.tap(app.getString(R.string.pref_title_hide_nav_bar))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        // With the permission now granted, the check button on the secure settings screen returns
        // to the switch screen and sets the pref.
        activity.tap(app.getString(R.string.es_secure_settings_check))
        idle(500)
        assertFalse(secureSettings in activity.texts())
        assertTrue(prefs.hideNavBar.get())

        activity.tap(app.getString(R.string.es_pref_title_nav_bar_rotation_mode))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 0 of the rotation mode dialog is Marshmallow.
        dialog.listView.performItemClick(null, 0, 0)
        idle()
        assertEquals(NavBarRotationMode.MARSHMALLOW, prefs.navBarRotationMode.get())

        // with the permission the switch turns off and on at once
        activity.tap(app.getString(R.string.pref_title_hide_nav_bar))
        // With the permission held, the switch toggles straight away and the secure settings
        // screen never opens.
        assertFalse(prefs.hideNavBar.get())
        activity.tap(app.getString(R.string.pref_title_hide_nav_bar))
        assertTrue(prefs.hideNavBar.get())
        assertFalse(secureSettings in activity.texts())
    }

    @Test
    fun theNavBarActionFlipsHideNavBar() {
        val service = enableAccessibility().get()
        // The nav bar action toggles hideNavBar each time it runs, as the two calls show.
        service.get<ActionExecutor>().execute("#nav_bar#")
        idle()
        assertTrue(prefs.hideNavBar.get())
        service.get<ActionExecutor>().execute("#nav_bar#")
        idle()
        assertFalse(prefs.hideNavBar.get())
    }
}
