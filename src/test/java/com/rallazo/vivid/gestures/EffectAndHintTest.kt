/*
 * Runs the accessibility service with gestures enabled and inspects the overlay views it adds: the
 * trigger views found through edges and the GestureEffect found through overlayViews. Whether a
 * view shows is measured by rendering it into a bitmap under native graphics and counting the
 * pixels with nonzero alpha, so zero means nothing is drawn. Touches are played on an edge view
 * with press, move and release, and the app's visibility is changed by starting and pausing
 * MainActivity.
 */
package com.rallazo.vivid.gestures

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.rallazo.injekt.get
import com.rallazo.vivid.LooperClock
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app.MainActivity
import com.rallazo.vivid.appComponent
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.gestures.feature.GestureEffect
import com.rallazo.vivid.idle
import com.rallazo.vivid.overlayViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EffectAndHintTest {

    @get:Rule val clock = LooperClock()

    private val prefs = appComponent.get<Prefs>()
    private lateinit var service: ServiceController<VividAccessibilityService>

    @Before
    fun start() {
        prefs.gesturesEnabled.set(true)
        service = enableAccessibility()
        idle(1100)
    }

    private fun edge(edge: GestureEdge) = edges(service.get()).single { it.edge == edge }
    private fun effects() = overlayViews(service.get()).filterIsInstance<GestureEffect>()

    /** How many pixels the view paints. */
    private fun View.painted(): Int {
        // Both the width and the height must be above zero, since createBitmap throws otherwise.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        val pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
        return pixels.count { Color.alpha(it) != 0 }
    }

    @Test
    fun aSwipeDrawsTheEffectWhileTheFingerIsDownAndOnlyWhileShowEffectIsOn() {
        val effect = effects().single()
        val view = edge(GestureEdge.BOTTOM_LEFT)
        // A 150 px upward move from the bottom left edge, with the finger kept down until release.
        view.press()
        view.move(0f, -150f)
        idle()
        assertTrue(effect.painted() > 0)
        view.release(0f, -150f)
        idle()
        // Once the finger is up the effect paints nothing, although the view stays added.
        assertEquals(0, effect.painted())

        prefs.showEffect.set(false)
        idle(300)
        // Turning showEffect off removes the effect view from the overlays altogether.
        assertEquals(emptyList<GestureEffect>(), effects())
    }

    @Test
    fun theTriggerAreasShowWhileTheAppIsInFront() {
        // With no app activity in front, the bottom center trigger area paints nothing.
        assertEquals(0, edge(GestureEdge.BOTTOM_CENTER).painted())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // While MainActivity is resumed, the trigger area paints.
        assertTrue(edge(GestureEdge.BOTTOM_CENTER).painted() > 0)

        activity.pause()
        idle()
        // Pausing the activity hides the trigger area again.
        assertEquals(0, edge(GestureEdge.BOTTOM_CENTER).painted())
    }
}
