/*
 * Turns touches on one screen edge into tap, double-tap, hold and swipe gestures, and hands them
 * to GestureHelper, which decides whether a gesture is set up for the edge and then runs it.
 * onTouchEvent keeps the position and flags for the current touch. A Handler delivers delayed tap
 * and hold decisions, so a single tap can wait out the double-tap window and a hold can fire while
 * the finger is still down. The optional effect gets down, move and up calls. reset() clears the
 * per-touch state after an up, a cancel or a second pointer.
 */
package com.rallazo.vivid.gestures.feature

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.rallazo.essentials.util.Clock
import com.rallazo.injekt.Inject
import com.rallazo.injekt.Param
import com.rallazo.injekt.Provider
import com.rallazo.injekt.parametersOf
import com.rallazo.kommon.core.view.dp
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.Gesture
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.util.DisplayInfo
import timber.log.Timber
import kotlin.math.abs

@Inject
class GesturesView(
  @Param val edge: GestureEdge,
  @Param val gesturesRotation: Int,
  @Param val effect: GestureEffect?,
  context: Context,
  gestureHelperProvider: Provider<GestureHelper>,
  hintView: GesturesHintView,
  private val clock: Clock,
  private val displayInfo: DisplayInfo,
  private val prefs: Prefs,
) : FrameLayout(context) {

  /**
   * Created once for this view, and the view itself is passed as the provider's parameter.
   */
  private val gestureHelper = gestureHelperProvider {
    parametersOf(this)
  }

  init {
    addView(hintView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
  }

  private var startX = 0f
  private var startY = 0f
  /**
   * Start point of the previous touch. The next ACTION_DOWN uses it to check that a second tap
   * landed near the first.
   */
  private var lastStartX = 0f
  private var lastStartY = 0f
  private var currentX = 0f
  private var currentY = 0f
  private var distanceX = 0f
  private var distanceY = 0f

  private var screenWidth = 0
  private var screenHeight = 0
  private var doubleTapTime = 0L
  private var holdTime = 0L
  private var minSwipeDistance = 0f

  /**
   * Called on every ACTION_DOWN, so preference changes apply from the next touch without
   * recreating the view.
   */
  private fun getDimensions() {
    screenHeight = displayInfo.screenHeight
    screenWidth = displayInfo.screenWidth
    doubleTapTime = prefs.doubleTapTime.get().toLong()
    holdTime = prefs.holdTime.get().toLong()
    minSwipeDistance = dp(
      prefs.minSwipeDistance.get()
    )
  }

  /**
   * Time of the last ACTION_DOWN, so double-tap timing is measured from one down to the next, not
   * from up to down.
   */
  private var lastTapTime = 0L
  /**
   * Set when this touch completed a double tap, so its ACTION_UP does not also schedule a single
   * tap.
   */
  private var wasDoubleTap = false
  private var isSwipe = false
  /**
   * Once a swipe drops back under the minimum distance, it stays canceled until reset. Moving back
   * toward the start aborts the swipe for the rest of this touch.
   */
  private var swipeCanceled = false
  private var isHold = false
  private var actionFiredFromHold = false
  /**
   * True until the finger moves more than TAP_SLOP from the start point. Taps and plain holds fire
   * only while it is true.
   */
  private var inTabRegion = false

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // A second pointer abandons the gesture: the pending hold is dropped and the effect is ended.
    if (event.pointerCount > 1) {
      reset()
      return true
    }

    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        getDimensions()

        lastStartX = startX
        lastStartY = startY
        startX = event.rawX
        startY = event.rawY
        currentX = event.rawX
        currentY = event.rawY
        // Both are always zero here because startX and startY were just set. This clears the
        // previous touch's distance.
        distanceX = event.rawX - startX
        distanceY = event.rawY - startY

        gestureHandler.removeMessages(MESSAGE_HOLD)
        isHold = false

        // Restarts the hold timer. If no ACTION_UP, cancel or extra pointer arrives within
        // holdTime, MESSAGE_HOLD fires.
        gestureHandler.sendEmptyMessageDelayed(MESSAGE_HOLD, holdTime)
        // Removing a pending single tap here is what turns two quick taps into a double tap rather
        // than a tap.
        gestureHandler.removeMessages(MESSAGE_TAP)

        if (gestureHelper.canDoGesture(edge, Gesture.DOUBLE_TAP)) {
          val timeSinceLastTap = clock.currentTimeMillis - lastTapTime

          val dX = abs(lastStartX - startX)
          val dY = abs(lastStartY - startY)

          // Example with doubleTapTime 300: a second down 150 ms after the first and 30 px away
          // passes. One 20 ms later fails MIN_DOUBLE_TAP_TIME, and one 120 px away fails
          // DOUBLE_TAP_SLOP.
          if (timeSinceLastTap in MIN_DOUBLE_TAP_TIME..doubleTapTime &&
            dX < DOUBLE_TAP_SLOP &&
            dY < DOUBLE_TAP_SLOP
          ) {
            lastTapTime = 0L
            wasDoubleTap = true
            gestureHelper.onGesture(
              edge,
              Gesture.DOUBLE_TAP
            )
          }
        }

        inTabRegion = true

        lastTapTime = if (wasDoubleTap) 0L else clock.currentTimeMillis

        effect?.onDown(this, startX, startY)
      }
      MotionEvent.ACTION_UP -> {
        gestureHandler.removeMessages(MESSAGE_HOLD)

        var hit = false

        // A hold that already fired a gesture consumes the touch, so lifting the finger fires
        // nothing more.
        if (!actionFiredFromHold) {
          if (isSwipe) {
            // A swipe without hold fires on release, using the direction at that moment.
            val gesture = getSwipeDirectionOrFallback(false)
              .toGesture(false)
            if (gestureHelper.canDoGesture(edge, gesture)) {
              gestureHelper.onGesture(edge, gesture)
              hit = true
            }
          }

          if (!hit && !isSwipe && !wasDoubleTap && inTabRegion) {
            if (gestureHelper.canDoGesture(
                edge, Gesture.TAP
              )
            ) {
              // When double tap is also set up, the tap waits doubleTapTime for a possible second
              // down, which removes it. Otherwise the tap is sent at once through the handler.
              if (gestureHelper.canDoGesture(edge, Gesture.DOUBLE_TAP)) {
                gestureHandler.sendEmptyMessageDelayed(
                  MESSAGE_TAP,
                  doubleTapTime
                )
              } else {
                gestureHandler.sendEmptyMessage(MESSAGE_TAP)
              }
            }
          }
        }

        wasDoubleTap = false

        // A fired swipe clears lastTapTime, so its touch is not counted as the first half of a
        // double tap.
        if (hit) {
          lastTapTime = 0L
        }

        reset()
      }
      MotionEvent.ACTION_MOVE -> {
        currentX = event.rawX
        currentY = event.rawY
        distanceX = event.rawX - startX
        distanceY = event.rawY - startY

        val absDistanceX = abs(distanceX)
        val absDistanceY = abs(distanceY)

        // Reaching minSwipeDistance on either axis starts a swipe. Falling back under it after a
        // swipe began cancels the swipe.
        if (!swipeCanceled && (absDistanceX >= minSwipeDistance ||
              absDistanceY >= minSwipeDistance)
        ) {
          if (!isSwipe) {
            if (Timber.treeCount() > 0) {
              Timber.d("swipe detected $edge, ${getSwipeDirection()}")
            }
            isSwipe = true
          }
        } else if (isSwipe && !swipeCanceled) {
          if (Timber.treeCount() > 0) {
            Timber.d("swipe canceled")
          }
          swipeCanceled = true
          isSwipe = false
        }

        // Moving more than TAP_SLOP on either axis (for example 41 px) rules out a tap and a plain
        // hold. Only the next ACTION_DOWN sets the flag back.
        if ((absDistanceX > TAP_SLOP ||
              absDistanceY > TAP_SLOP) &&
          inTabRegion
        ) {
          if (Timber.treeCount() > 0) {
            Timber.d("out of tab region")
          }
          inTabRegion = false
        }

        // After a hold action the effect has already had onUp, so moves are no longer forwarded.
        if (!actionFiredFromHold) {
          effect?.onMove(currentX, currentY)
        }
      }
      MotionEvent.ACTION_CANCEL -> reset()
    }

    return false
  }

  private fun reset() {
    // Clears only the swipe and hold state. Tap timing, start points and inTabRegion carry over
    // between touches.
    effect?.onUp()

    gestureHandler.removeMessages(MESSAGE_HOLD)
    isHold = false
    actionFiredFromHold = false
    isSwipe = false
    swipeCanceled = false
  }

  /**
   * hold is false on release and true when the hold timer fires. An unconfigured diagonal falls
   * back to its dominant axis, but straight directions come back unchanged even if unconfigured,
   * so callers still check canDoGesture.
   */
  private fun getSwipeDirectionOrFallback(hold: Boolean): SwipeDirection {
    val direction = getSwipeDirection()

    return if (gestureHelper.canDoGesture(edge, direction.toGesture(hold))) {
      if (Timber.treeCount() > 0) {
        Timber.d("swipe direction is $direction")
      }
      direction
    } else {
      val fallback = getFallbackDirection(direction)
      if (Timber.treeCount() > 0) {
        Timber.d("swipe direction is $direction but fallback to $fallback")
      }
      fallback ?: direction
    }
  }

  /**
   * Returns a diagonal only when both axes reach minSwipeDistance; otherwise the larger axis wins,
   * and a tie goes vertical. Example with minSwipeDistance 50: (-60, -80) gives UP_LEFT, (-20,
   * -80) gives UP, and (30, 30) gives DOWN.
   */
  private fun getSwipeDirection(): SwipeDirection {
    val absDistanceX = abs(distanceX)
    val absDistanceY = abs(distanceY)
    val direction = if (absDistanceX >= minSwipeDistance &&
      absDistanceY >= minSwipeDistance
    ) {
      val vertical = if (currentY < startY) {
        SwipeDirection.UP
      } else {
        SwipeDirection.DOWN
      }
      val horizontal = if (currentX < startX) {
        SwipeDirection.LEFT
      } else {
        SwipeDirection.RIGHT
      }
      when (vertical) {
        SwipeDirection.UP -> {
          when (horizontal) {
            SwipeDirection.LEFT -> SwipeDirection.UP_LEFT
            else -> SwipeDirection.UP_RIGHT
          }
        }
        else -> when (horizontal) {
          SwipeDirection.LEFT -> SwipeDirection.DOWN_LEFT
          else -> SwipeDirection.DOWN_RIGHT
        }
      }
    } else if (absDistanceY >= absDistanceX) {
      if (currentY < startY) {
        SwipeDirection.UP
      } else {
        SwipeDirection.DOWN
      }
    } else {
      if (currentX < startX) {
        SwipeDirection.LEFT
      } else {
        SwipeDirection.RIGHT
      }
    }
    // The result is passed through rotate with gesturesRotation before anything uses it.
    return direction.rotate(gesturesRotation)
  }

  /**
   * A tie between the axes gives the vertical direction, the same as in getSwipeDirection.
   */
  private fun getFallbackDirection(direction: SwipeDirection): SwipeDirection? {
    val absDistanceX = abs(distanceX)
    val absDistanceY = abs(distanceY)
    return when (direction) {
      SwipeDirection.UP_LEFT -> {
        if (absDistanceY >= absDistanceX) {
          SwipeDirection.UP
        } else {
          SwipeDirection.LEFT
        }
      }
      SwipeDirection.UP_RIGHT -> {
        if (absDistanceY >= absDistanceX) {
          SwipeDirection.UP
        } else {
          SwipeDirection.RIGHT
        }
      }
      SwipeDirection.DOWN_RIGHT -> {
        if (absDistanceY >= absDistanceX) {
          SwipeDirection.DOWN
        } else {
          SwipeDirection.RIGHT
        }
      }
      SwipeDirection.DOWN_LEFT -> {
        if (absDistanceY >= absDistanceX) {
          SwipeDirection.DOWN
        } else {
          SwipeDirection.LEFT
        }
      }
      else -> null
    }
  }

  /**
   * Uses the Looper of the thread that constructs the view. Messages are posted from onTouchEvent
   * and removed on the next down, on up and in reset.
   */
  private val gestureHandler = object : Handler() {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      when (msg.what) {
        MESSAGE_TAP -> {
          // canDoGesture is checked again when the delayed message arrives, not only when it was
          // posted.
          if (!isSwipe && !isHold &&
            gestureHelper.canDoGesture(
              edge, Gesture.TAP
            )
          ) {
            gestureHelper.onGesture(
              edge,
              Gesture.TAP
            )
          }
        }
        MESSAGE_HOLD -> {
          isHold = true

          // A finger held still after a swipe fires the hold variant of the swipe direction.
          if (isSwipe) {
            val gesture = getSwipeDirectionOrFallback(true)
              .toGesture(true)
            if (gestureHelper.canDoGesture(edge, gesture)) {
              actionFiredFromHold = true
              gestureHelper.onGesture(edge, gesture)
            }
          }

          // A plain hold needs no swipe and the finger still within TAP_SLOP of where it went
          // down.
          if (!isSwipe && inTabRegion &&
            gestureHelper.canDoGesture(
              edge, Gesture.HOLD
            )
          ) {
            actionFiredFromHold = true
            gestureHelper.onGesture(
              edge,
              Gesture.HOLD
            )
          }

          // Ends the effect once a hold action fires, because this touch no longer drives it.
          if (actionFiredFromHold) {
            effect?.onUp()
          }
        }
      }
    }
  }

  private companion object {
    /**
     * MIN_DOUBLE_TAP_TIME is compared with differences of clock.currentTimeMillis, and both slops
     * with raw touch coordinates.
     */
    private const val MIN_DOUBLE_TAP_TIME = 40
    private const val TAP_SLOP = 40
    private const val DOUBLE_TAP_SLOP = 100
    private const val MESSAGE_TAP = 1
    private const val MESSAGE_HOLD = 2
  }
}
