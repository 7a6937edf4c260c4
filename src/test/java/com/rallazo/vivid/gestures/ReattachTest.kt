/*
 * Checks that the edge overlays are rebuilt when their settings change, when the configuration
 * turns to landscape, and when the display turns between the two landscape sides, which only the
 * accelerometer-driven rotation listener reports. Setup adds an accelerometer before the service
 * starts, since the listener needs one. The gravity and size in each overlay's window layout
 * params are what the test observes, along with the action a rotated swipe runs.
 */
package com.rallazo.vivid.gestures

import android.accessibilityservice.AccessibilityService
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.Gravity
import android.view.Surface
import android.view.WindowManager
import com.rallazo.injekt.get
import com.rallazo.vivid.LooperClock
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app
import com.rallazo.vivid.appComponent
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.gestures.data.GesturesStore
import com.rallazo.vivid.idle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ReattachTest {

    @get:Rule val clock = LooperClock()

    private val prefs = appComponent.get<Prefs>()
    private lateinit var service: ServiceController<VividAccessibilityService>

    @Before
    fun start() {
        // the rotation listener needs the accelerometer, which Robolectric has not by default
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        prefs.gesturesEnabled.set(true)
        service = enableAccessibility()
        idle(1100)
    }

    private fun gravity(edge: GestureEdge) =
        (edges(service.get()).single { it.edge == edge }.layoutParams as WindowManager.LayoutParams).gravity

    private fun rotate(rotation: Int) = shadowOf(app.getSystemService(WindowManager::class.java).defaultDisplay).setRotation(rotation)

    @Test
    fun theOverlaysFollowSettingConfigurationAndRotationChanges() {
        prefs.triggerHeight.set(24)
        appComponent.get<GesturesStore>().setEnabled(GestureEdge.LEFT_BOTTOM, false)
        idle(300)
        // With LEFT_BOTTOM disabled, four of the five default edges remain, and each one's
        // thickness, its smaller dimension, equals the trigger height of 24.
        assertEquals(listOf(24, 24, 24, 24), edges(service.get()).map { minOf(it.layoutParams.width, it.layoutParams.height) })

        // turned to landscape: the bottom edges now lie along the right side
        RuntimeEnvironment.setQualifiers("+land")
        rotate(Surface.ROTATION_90)
        // The test calls onConfigurationChanged itself after both the qualifiers and the display
        // rotation are set, so the service sees them together.
        app.onConfigurationChanged(app.resources.configuration)
        idle(300)
        assertEquals(Gravity.RIGHT or Gravity.BOTTOM, gravity(GestureEdge.BOTTOM_LEFT))
        // and a swipe away from that edge is their swipe up
        edges(service.get()).single { it.edge == GestureEdge.BOTTOM_LEFT }.swipe(-100f, 0f)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service.get()).globalActionsPerformed)

        // turned over to the other landscape, which changes no configuration: the orientation sensor tells
        rotate(Surface.ROTATION_270)
        val sensors = app.getSystemService(SensorManager::class.java)
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(floatArrayOf(9.8f, 0f, 0f)).build())
        idle(300)
        // At 270 degrees the bottom-left edge sits in the corner opposite to where it was at 90
        // degrees.
        assertEquals(Gravity.LEFT or Gravity.TOP, gravity(GestureEdge.BOTTOM_LEFT))
    }
}
