/*
 * Turns single-finger touches on one screen edge into gesture requests on a GestureHelper, and
 * drives a GestureEffect while the finger moves. On ACTION_DOWN it reloads settings from Prefs,
 * records the down point and arms a delayed hold message. Moves count as a swipe once either axis
 * reaches swipeThreshold, and release performs the swipe or schedules a tap. The handler reads the
 * same flag fields, so message 1 (tap) and message 2 (hold) act on the state at delivery time.
 * gestureTriggered lets a gesture fired by the hold timer win over the release.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallazo.c.ac;
import com.rallazo.c.ad;
import com.rallazo.c.ae;
import com.rallazo.oneplusgestures.data.Prefs;

@SuppressLint("ViewConstructor")
public final class GesturesView extends FrameLayout {
    @Deprecated
    public static final Companion Companion = new Companion();

    private final GestureEdge edge;
    private final GestureEffect effect;
    /**
     * Passed to SwipeDirection.rotate, so measured directions are turned before any gesture
     * lookup.
     */
    private final int gesturesRotation;
    /**
     * These four settings are refreshed in getDimensions on every ACTION_DOWN, so Prefs changes
     * take effect on the next press.
     */
    private long doubleTapTimeout;
    private long holdTimeout;
    private int screenHeight;
    private int screenWidth;
    private float swipeThreshold;
    /**
     * Raw screen coordinates of the current down point; previousRawX/Y keep the prior down point
     * for the double-tap distance check.
     */
    private float downRawX;
    private float downRawY;
    private float rawX;
    private float rawY;
    private float deltaX;
    private float deltaY;
    private float previousRawX;
    private float previousRawY;
    /**
     * Down time of the last plain tap. It is set to 0 after a double tap or a handled swipe, so
     * the next down cannot complete a double tap.
     */
    private long lastTapTime;
    /**
     * swipeCanceled stays true for the rest of the press once a swipe drops back under the
     * threshold, so swiping cannot restart until resetGesture runs.
     */
    private boolean swiping;
    private boolean swipeCanceled;
    private boolean doubleTapped;
    /**
     * True from down until the finger moves more than 40 raw pixels on either axis; both TAP and
     * HOLD require it.
     */
    private boolean inTapRegion;
    private boolean holdTimerFired;
    private boolean gestureTriggered;

    private final GestureHelper gestureHelper;

    private final Prefs prefs;

    public GesturesView(
            GestureEdge edge,
            int gesturesRotation,
            GestureEffect effect,
            Context context,
            ae<GestureHelper> gestureHelperProvider,
            GesturesHintView hintView,
            Prefs prefs
    ) {
        super(context);
        this.edge = edge;
        this.gesturesRotation = gesturesRotation;
        this.effect = effect;
        this.prefs = prefs;
        // the helper is resolved with this view as its parameter
        this.gestureHelper = gestureHelperProvider.a((c.e.a.a_2) new c.e.a.a_2() {

            public final ac a() {
                return ad.a(GesturesView.this);
            }

            @Override
            public Object j_() {
                return a();
            }
        });
        // The hint view fills this layout, since -1 in both dimensions is match parent.
        this.addView((View) hintView, (ViewGroup.LayoutParams) (new FrameLayout.LayoutParams(-1, -1)));
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // ACTION_DOWN removes message 1, so a second down within the delay cancels a
                    // pending single tap.
                    if (!GesturesView.this.swiping
                            && !GesturesView.this.holdTimerFired
                            && GesturesView.this.gestureHelper.hasGesture(GesturesView.this.edge, Gesture.TAP)) {
                        GesturesView.this.gestureHelper.performGesture(GesturesView.this.edge, Gesture.TAP);
                    }
                    break;
                case 2:
                    GesturesView.this.holdTimerFired = true;
                    // A drag that still counts as a swipe when the hold time runs out is resolved
                    // with true and fired here rather than on release.
                    if (GesturesView.this.swiping) {
                        Gesture swipeDirectionGesture = GesturesView.this
                                .resolveSwipeDirection(true)
                                .toGesture(true);
                        if (GesturesView.this.gestureHelper.hasGesture(GesturesView.this.edge, swipeDirectionGesture)) {
                            GesturesView.this.gestureTriggered = true;
                            GesturesView.this.gestureHelper.performGesture(GesturesView.this.edge, swipeDirectionGesture);
                        }
                    }
                    // This branch and the swipe branch above need opposite swiping states, so at
                    // most one fires. Either one sets gestureTriggered, which blocks the ACTION_UP
                    // gestures.
                    if (!GesturesView.this.swiping
                            && GesturesView.this.inTapRegion
                            && GesturesView.this.gestureHelper.hasGesture(GesturesView.this.edge, Gesture.HOLD)) {
                        GesturesView.this.gestureTriggered = true;
                        GesturesView.this.gestureHelper.performGesture(GesturesView.this.edge, Gesture.HOLD);
                    }
                    // Stops the effect once the hold path has acted; ACTION_MOVE also stops
                    // feeding it while gestureTriggered is set.
                    if (GesturesView.this.gestureTriggered) {
                        GesturesView.this.getEffect().reset();
                    }
            }
        }
    };


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A second pointer abandons the press: the hold timer and swipe flags are cleared, the
        // effect is reset and the event is reported as consumed.
        if (event.getPointerCount() > 1) {
            this.resetGesture();
            this.effect.reset();
            return true;
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Must run before the hold timer is armed, because holdTimeout is loaded here.
                    this.getDimensions();
                    // Save the old down point before it is overwritten; the double-tap check
                    // compares the two.
                    this.previousRawX = this.downRawX;
                    this.previousRawY = this.downRawY;
                    this.downRawX = event.getRawX();
                    this.downRawY = event.getRawY();
                    this.rawX = event.getRawX();
                    this.rawY = event.getRawY();
                    this.deltaX = this.rawX - this.downRawX;
                    this.deltaY = this.rawY - this.downRawY;
                    // Re-arm the hold timer for this press and drop any pending single tap from
                    // the previous release.
                    this.handler.removeMessages(2);
                    this.holdTimerFired = false;
                    this.handler.sendEmptyMessageDelayed(2, holdTimeout);
                    this.handler.removeMessages(1);
                    if (this.gestureHelper.hasGesture(this.edge, Gesture.DOUBLE_TAP)) {
                        long elapsedTime = System.currentTimeMillis() - this.lastTapTime;
                        float deltaXDistance = Math.abs(this.previousRawX - this.downRawX);
                        float deltaYDistance = Math.abs(this.previousRawY - this.downRawY);
                        // Example: with doubleTapTimeout 300, a first down at t=1000 and a second
                        // at t=1200 about 30 px away give elapsed 200. That is within 40..300 and
                        // both distances are under 100, so DOUBLE_TAP fires.
                        if (40 <= elapsedTime && doubleTapTimeout >= elapsedTime
                                && deltaXDistance < (float) 100
                                && deltaYDistance < (float) 100) {
                            this.lastTapTime = 0L;
                            this.doubleTapped = true;
                            this.gestureHelper.performGesture(edge, Gesture.DOUBLE_TAP);
                        }
                    }
                    this.inTapRegion = true;
                    // After a double tap lastTapTime stays 0, so a third quick tap starts a new
                    // pair rather than chaining.
                    if (!this.doubleTapped) {
                        this.lastTapTime = System.currentTimeMillis();
                    }
                    this.effect.start(this, downRawX, downRawY);
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    boolean gestureHandled = false;
                    // Cancel the hold timer first; if it already performed a gesture, nothing more
                    // happens on release.
                    this.handler.removeMessages(2);
                    if (!this.gestureTriggered) {
                        if (this.swiping) {
                            // The release path resolves with false, and it only counts as handled
                            // if the helper has that gesture.
                            Gesture swipeDirectionGesture = this.resolveSwipeDirection(false).toGesture(false);
                            if (this.gestureHelper.hasGesture(this.edge, swipeDirectionGesture)) {
                                this.gestureHelper.performGesture(this.edge, swipeDirectionGesture);
                                gestureHandled = true;
                            }
                        }
                        if (!gestureHandled && !this.swiping && !this.doubleTapped && this.inTapRegion) {
                            if (this.gestureHelper.hasGesture(this.edge, Gesture.TAP)) {
                                // When DOUBLE_TAP is also set, the tap waits doubleTapTimeout so
                                // that a following down can cancel it; otherwise it is posted at
                                // once.
                                if (this.gestureHelper.hasGesture(this.edge, Gesture.DOUBLE_TAP)) {
                                    this.handler.sendEmptyMessageDelayed(1, this.doubleTapTimeout);
                                } else {
                                    this.handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }
                    this.doubleTapped = false;

                    if (gestureHandled) {
                        // Stops a tap right after a swipe from pairing with this press's down into
                        // a double tap.
                        this.lastTapTime = 0L;
                    }
                    // falls through to reset the gesture state
                }
                case MotionEvent.ACTION_CANCEL: {
                    this.resetGesture();
                    this.effect.reset();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.rawX = event.getRawX();
                    this.rawY = event.getRawY();
                    this.deltaX = this.rawX - this.downRawX;
                    this.deltaY = this.rawY - this.downRawY;

                    float deltaXDistance = Math.abs(this.deltaX);
                    float deltaYDistance = Math.abs(this.deltaY);
                    // Example with swipeThreshold 60: dx 70 starts a swipe, dropping back to dx 50
                    // cancels it, and moving out to dx 80 again does not restart it, because
                    // swipeCanceled stays set.
                    boolean isCancelLimit = !this.swipeCanceled
                            && (deltaXDistance >= this.swipeThreshold || deltaYDistance >= this.swipeThreshold);

                    if (isCancelLimit) {
                        if (!this.swiping) {
                            if (d.a.a_2.a() > 0) {
                                d.a.a_2.a((Throwable) null, "swipe detected " + this.edge + ", " + this.getSwipeDirection());
                            }

                            this.swiping = true;
                        }
                    } else if (this.swiping && !this.swipeCanceled) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "swipe canceled");
                        }

                        this.swipeCanceled = true;
                        this.swiping = false;
                    }

                    // Leaving the tap region lasts for the rest of the press; moving back within
                    // 40 pixels does not restore TAP or HOLD.
                    if ((deltaXDistance > (float) 40 || deltaYDistance > (float) 40) && this.inTapRegion) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "out of tab region");
                        }

                        this.inTapRegion = false;
                    }

                    if (!this.gestureTriggered) {
                        this.effect.move(this.rawX, this.rawY);
                    }
                }
            }

            return false;
        }
    }

    /**
     * Reloads screen size and settings on every ACTION_DOWN. The timeouts take the int value of
     * each Prefs entry, and swipeThreshold is what d_2.a returns for this view and the minimum
     * swipe distance.
     */
    private final void getDimensions() {
        {
            Context context = this.getContext();
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            this.screenHeight = displayMetrics.heightPixels;
        }

        {
            Context context = this.getContext();
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            this.screenWidth = displayMetrics.widthPixels;
        }

        this.doubleTapTimeout = ((Number) prefs.getDoubleTapTime().d()).intValue();
        this.holdTimeout = ((Number) prefs.getHoldTime().d()).intValue();
        {
            int minSwipeDistance = ((Number) prefs.getMinSwipeDistance().d()).intValue();
            this.swipeThreshold = com.rallazo.kommon.b.d.d_2.a(this, minSwipeDistance);
        }
    }

    /**
     * Keeps the measured direction when the helper has a gesture for it. Otherwise a diagonal
     * falls back to its dominant axis through toCardinal, and a cardinal direction (for which
     * toCardinal returns null) is kept. For example, UP_LEFT with no gesture and |dy| 90 over |dx|
     * 70 becomes UP.
     */
    private final SwipeDirection resolveSwipeDirection(boolean mirror) {
        SwipeDirection direction = this.getSwipeDirection();
        SwipeDirection gesture;
        if (gestureHelper.hasGesture(edge, direction.toGesture(mirror))) {
            if (d.a.a_2.a() > 0) {
                d.a.a_2.a((Throwable) null, "swipe direction is " + direction);
            }

            gesture = direction;
        } else {
            gesture = this.toCardinal(direction);
            if (d.a.a_2.a() > 0) {
                d.a.a_2.a((Throwable) null, "swipe direction is " + direction + " but fallback to " + gesture);
            }

            if (gesture == null) {
                gesture = direction;
            }
        }

        return gesture;
    }

    /**
     * When both axes reach swipeThreshold the result is a diagonal; otherwise the larger axis
     * wins, and ties go vertical. A smaller rawY means UP. With a threshold of 50, dx -80 and dy
     * -60 give UP_LEFT, while dx -80 and dy -30 give LEFT. The result is then rotated by
     * gesturesRotation.
     */
    private final SwipeDirection getSwipeDirection() {
        float deltaXDistance = Math.abs(this.deltaX);
        float deltaYDistance = Math.abs(this.deltaY);
        SwipeDirection direction;
        if (deltaXDistance >= this.swipeThreshold && deltaYDistance >= this.swipeThreshold) {
            SwipeDirection y = this.rawY < this.downRawY ? SwipeDirection.UP : SwipeDirection.DOWN;
            SwipeDirection x = this.rawX < this.downRawX ? SwipeDirection.LEFT : SwipeDirection.RIGHT;
            direction = y == SwipeDirection.UP ? (x == SwipeDirection.LEFT ? SwipeDirection.UP_LEFT : SwipeDirection.UP_RIGHT) : (x == SwipeDirection.LEFT ? SwipeDirection.DOWN_LEFT : SwipeDirection.DOWN_RIGHT);
        } else if (deltaYDistance >= deltaXDistance) {
            direction = this.rawY < this.downRawY ? SwipeDirection.UP : SwipeDirection.DOWN;
        } else {
            direction = this.rawX < this.downRawX ? SwipeDirection.LEFT : SwipeDirection.RIGHT;
        }

        return direction.rotate((int) this.gesturesRotation);
    }

    /**
     * Maps each diagonal to its vertical part when |deltaY| is at least |deltaX|, and to its
     * horizontal part otherwise; any cardinal input gives null.
     */
    private final SwipeDirection toCardinal(SwipeDirection direction) {
        float deltaXDistance = Math.abs(this.deltaX);
        float deltaYDistance = Math.abs(this.deltaY);

        switch (direction) {
            case UP_RIGHT:
                direction = deltaYDistance >= deltaXDistance ? SwipeDirection.UP : SwipeDirection.RIGHT;
                break;
            case DOWN_RIGHT:
                direction = deltaYDistance >= deltaXDistance ? SwipeDirection.DOWN : SwipeDirection.RIGHT;
                break;
            case DOWN_LEFT:
                direction = deltaYDistance >= deltaXDistance ? SwipeDirection.DOWN : SwipeDirection.LEFT;
                break;
            case UP_LEFT:
                direction = deltaYDistance >= deltaXDistance ? SwipeDirection.UP : SwipeDirection.LEFT;
                break;
            default:
                direction = (SwipeDirection) null;
        }

        return direction;
    }

    /**
     * Clears the per-press hold and swipe state. inTapRegion, doubleTapped, lastTapTime and any
     * pending message 1 are left alone, so a delayed tap can still fire after release.
     */
    private final void resetGesture() {
        this.handler.removeMessages(2);
        this.holdTimerFired = false;
        this.gestureTriggered = false;
        this.swiping = false;
        this.swipeCanceled = false;
    }

    public final GestureEdge getEdge() {
        return edge;
    }

    public final GestureEffect getEffect() {
        return effect;
    }

    public final int getGesturesRotation() {
        return gesturesRotation;
    }

    private static final class Companion {
        private Companion() {
        }
    }
}
