/*
 * Tests the hand-off to a separate nav bar hiding service: once that service shows up in the
 * enabled accessibility services list, this service starts MainActivity and disables itself, but
 * not when another nav bar service was already enabled when it connected. A shadow records
 * disableSelf, since Robolectric's service has no connection to disable. A third test checks that
 * the home screen's nav bar row opens the hider's store page.
 */
package com.rallazo.vivid.navbar

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.provider.Settings
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.app
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app.MainActivity
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.get
import com.rallazo.vivid.idle
import com.rallazo.vivid.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityService

/** Robolectric's AccessibilityService has no connection, so disableSelf does nothing: record it. */
@Implements(AccessibilityService::class)
class ShadowDisablingAccessibilityService : ShadowAccessibilityService() {
    /**
     * Stays false until disableSelf is called on this service.
     */
    var disabled = false

    @Implementation
    protected fun disableSelf() {
        disabled = true
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDisablingAccessibilityService::class])
class NavBarHandOffTest {

    private fun enabledServices(value: String) {
        // The value is a colon-separated list of component names; writing it notifies the
        // setting's observers, and idle lets the service's observer run.
        Settings.Secure.putString(app.contentResolver, "enabled_accessibility_services", value)
        idle()
    }

    @Test
    fun theServiceOpensTheAppAndDisablesItselfOnceTheNavBarHiderIsEnabled() {
        val service = enableAccessibility().get()
        // Keeps the entry enableAccessibility wrote, so the new value still lists this service.
        val own = Settings.Secure.getString(app.contentResolver, "enabled_accessibility_services")
        val shadow = Shadow.extract<ShadowDisablingAccessibilityService>(service)
        assertNull(shadowOf(app).nextStartedActivity)
        enabledServices("$own:com.rallazo.navbarhider/com.rallazo.navbarhider.NavBarService")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The activity is started from a service context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(shadow.disabled)
    }

    @Test
    fun noHandOffWhileTheNavBarAppIsEnabled() {
        // Built without enableAccessibility so that the settings list can be set before the
        // service connects.
        val service = Robolectric.buildService(VividAccessibilityService::class.java).create().get()
        enabledServices("com.rallazo.navbar/com.rallazo.navbar.NavBarService")
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection
        // once the other nav bar service is already in the list.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        val shadow = Shadow.extract<ShadowDisablingAccessibilityService>(service)
        enabledServices("com.rallazo.navbar/com.rallazo.navbar.NavBarService:com.rallazo.navbarhider/com.rallazo.navbarhider.NavBarService")
        // Adding the hider later starts no activity and leaves the service enabled.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(shadow.disabled)
    }

    @Test
    fun homesNavBarRowOpensTheNavBarHidersStorePage() {
        // firstStart is set false before the activity is built, and the row is then looked for on
        // the home screen.
        app.get<Prefs>().firstStart.set(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        activity.tap(app.getString(R.string.pref_title_nav_bar))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The expected URI is the store's details page for the hider's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.rallazo.navbarhider", started.dataString)
    }
}
