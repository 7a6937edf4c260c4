/*
 * Tests the gesture overlays end to end: the default edges get overlays of the
 * accessibility-overlay window type, touches dispatched to those views become global actions, and
 * changes in the gesture store or prefs reach the running service. Touch input comes from
 * file-level View extensions that share one down time, so press must run before move and release.
 * The global actions the service performed are read from its shadow and build up across a test.
 * The edges helper is also used by the other gesture tests.
 */
package com.rallazo.vivid.gestures

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.rallazo.injekt.get
import com.rallazo.vivid.LooperClock
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app
import com.rallazo.vivid.appComponent
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.gestures.data.Gesture
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.gestures.data.GestureSet
import com.rallazo.vivid.gestures.data.GesturesStore
import com.rallazo.vivid.gestures.feature.GesturesView
import com.rallazo.vivid.idle
import com.rallazo.vivid.overlayViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GesturesTest {

    @get:Rule val clock = LooperClock()

    private val prefs = appComponent.get<Prefs>()
    private val store = appComponent.get<GesturesStore>()
    private lateinit var service: ServiceController<VividAccessibilityService>
    /**
     * A live list from the service shadow: it grows with each action and can be cleared between
     * steps.
     */
    private val performed get() = shadowOf(service.get()).globalActionsPerformed

    @Before
    fun start() {
        prefs.gesturesEnabled.set(true)
        service = enableAccessibility()
        idle(1100)
    }

    /**
     * single throws unless exactly one overlay is shown for the edge, so the lookup also checks
     * that.
     */
    private fun edge(edge: GestureEdge) = edges(service.get()).single { it.edge == edge }

    @Test
    fun theDefaultEdgesGetOverlaysAndASwipeRunsItsActionAndTheChangedOne() {
        // Order matters: overlays must come in GestureEdge's declared order, filtered to the edges
        // enabled by default.
        assertEquals(GestureEdge.values().filter { it.enabledByDefault }, edges(service.get()).map { it.edge })
        assertTrue(overlayViews(service.get()).all {
            (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        })

        edge(GestureEdge.BOTTOM_LEFT).swipe(0f, -100f)
        assertEquals(listOf(GLOBAL_ACTION_BACK), performed)

        store.setGestures(GestureEdge.BOTTOM_LEFT, GestureSet(mapOf(Gesture.SWIPE_UP to "#lock_screen#")))
        // Idles so the store change reaches the overlay; the view is then looked up again before
        // the next swipe.
        idle(300)
        edge(GestureEdge.BOTTOM_LEFT).swipe(0f, -100f)
        assertEquals(listOf(GLOBAL_ACTION_BACK, GLOBAL_ACTION_LOCK_SCREEN), performed)
    }

    @Test
    fun gesturesOffOrTheServiceGoneRemoveTheOverlays() {
        prefs.gesturesEnabled.set(false)
        idle(1100)
        assertEquals(emptyList<View>(), overlayViews(service.get()))

        prefs.gesturesEnabled.set(true)
        idle(1100)
        assertEquals(5, edges(service.get()).size)
        // Destroying the service must also detach its overlays; overlayViews is read from the
        // destroyed instance.
        service.destroy()
        idle(1100)
        assertEquals(emptyList<View>(), overlayViews(service.get()))
    }

    @Test
    fun aTapWaitsOutTheDoubleTapTimeAndAHoldFiresWhileTheFingerIsDown() {
        prefs.showEffect.set(false) // each frame of its animation would move Robolectric's clock on
        store.setGestures(GestureEdge.BOTTOM_CENTER, GestureSet(mapOf(
            Gesture.TAP to "#home#", Gesture.DOUBLE_TAP to "#notifications#", Gesture.HOLD to "#lock_screen#")))
        idle(300)
        val view = edge(GestureEdge.BOTTOM_CENTER)

        view.tap()
        // Nothing runs 200 ms after a tap, but by 350 ms the tap action has run, so the double-tap
        // wait ends between the two.
        idle(200)
        assertEquals(emptyList<Int>(), performed)
        idle(150)
        assertEquals(listOf(GLOBAL_ACTION_HOME), performed)

        view.tap()
        idle(100)
        view.tap()
        idle(100)
        view.tap() // a third quick tap is a tap, not a second double tap
        idle(400)
        // Taps at 0 and 100 ms pair into a double tap; the tap at 200 ms starts a new wait and
        // runs home after its timeout.
        assertEquals(listOf(GLOBAL_ACTION_HOME, GLOBAL_ACTION_NOTIFICATIONS, GLOBAL_ACTION_HOME), performed)

        view.press()
        // The hold action runs 400 ms after the press while the finger is still down.
        idle(400)
        assertEquals(GLOBAL_ACTION_LOCK_SCREEN, performed.last())
        view.release()
        idle(400)
        // Lifting after a hold adds nothing: four actions, and no tap.
        assertEquals(4, performed.size)
    }

    @Test
    fun swipesFallBackFromAnUnsetDiagonalAndASwipeHeldStillRunsItsHoldAction() {
        // BOTTOM_LEFT: up is back, sideways is last app (recents twice), up-right is unset
        edge(GestureEdge.BOTTOM_LEFT).swipe(60f, -100f)
        edge(GestureEdge.BOTTOM_LEFT).swipe(100f, -60f)
        idle(300)
        assertEquals(listOf(GLOBAL_ACTION_BACK, GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_RECENTS), performed)
        performed.clear()

        // LEFT_BOTTOM: swipe right is notifications, swipe right and hold is quick settings
        val view = edge(GestureEdge.LEFT_BOTTOM)
        view.press()
        view.move(100f, 0f)
        // Held still for 400 ms after moving 100 pixels right, the swipe turns into its hold
        // variant, so only quick settings runs and the plain swipe's notifications do not.
        idle(400)
        view.release(100f, 0f)
        idle(400)
        assertEquals(listOf(GLOBAL_ACTION_QUICK_SETTINGS), performed)

        // brought back under the minimum distance, a swipe is nothing, not even a tap
        store.setGestures(GestureEdge.LEFT_BOTTOM, GestureSet(mapOf(Gesture.SWIPE_RIGHT to "#back#", Gesture.TAP to "#home#")))
        idle(300)
        // The finger travels 100 pixels right and is lifted 5 pixels from its start; neither the
        // swipe action nor the tap runs.
        edge(GestureEdge.LEFT_BOTTOM).swipe(100f, 0f, 5f, 0f)
        idle(400)
        assertEquals(listOf(GLOBAL_ACTION_QUICK_SETTINGS), performed)
    }

    @Test
    fun anActionGivesTheToastAndCustomVibrationThePrefsAskFor() {
        prefs.showToast.set(true)
        prefs.systemHapticFeedback.set(false)
        prefs.customHapticFeedback.set(8)

        edge(GestureEdge.BOTTOM_LEFT).swipe(0f, -100f)

        assertEquals("Back", ShadowToast.getTextOfLatestToast())
        // The vibrator shadow keeps the last duration; a customHapticFeedback of 8 is expected to
        // give 40 ms.
        assertEquals(40L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
    }
}

/** The edge overlays a service shows. */
internal fun edges(service: android.content.Context) = overlayViews(service).filterIsInstance<GesturesView>()

/**
 * Shared by press, move and release so that every event of one gesture carries the same down time.
 */
private var downTime = 0L

/** Puts a finger down in the middle of the view, as the window would dispatch it. */
internal fun View.press() {
    downTime = SystemClock.uptimeMillis()
    // The finger goes down at the view's centre; the offsets in move and release are measured from
    // this point.
    dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, width / 2f, height / 2f, 0))
}

internal fun View.move(dx: Float, dy: Float) =
    dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, width / 2f + dx, height / 2f + dy, 0))

internal fun View.release(dx: Float = 0f, dy: Float = 0f) {
    dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width / 2f + dx, height / 2f + dy, 0))
}

/**
 * A quick touch: down, a move to each offset (pairs of dx, dy) and up at the last one, with no time
 * between them (idling would also run the effect's animation frames, which move the clock on).
 */
internal fun View.swipe(vararg offsets: Float) {
    press()
    // Offsets must come in pairs: chunked(2) leaves a one-element last chunk on an odd count and
    // destructuring it throws, and at least one pair is needed for the release.
    offsets.toList().chunked(2).forEach { (dx, dy) -> move(dx, dy) }
    release(offsets[offsets.size - 2], offsets.last())
    // Runs the work the touch queued, such as a swipe's action, before the caller checks.
    idle()
}

/**
 * A tap is a swipe with zero offset: down, a move to the centre and up at the centre.
 */
internal fun View.tap() = swipe(0f, 0f)
