/*
 * A FrameLayout for one gesture edge that turns single-finger touch streams into TAP, DOUBLE_TAP,
 * HOLD and swipe gestures and hands them to a GestureHelper, which is asked with hasAction before
 * every onGesture call. onTouchEvent records the down and current raw positions, while a Handler
 * carries two delayed messages: what 1 fires a deferred tap, and what 2 fires after the hold
 * timeout to trigger a hold or a held swipe. Flags shared by the touch path and the handler decide
 * which gesture claims a touch, and cancelGesture clears most of them when a touch ends or a
 * second finger appears. An optional GestureEffect is bound on down, follows the finger on move
 * and is updated when a touch ends or an action fires.
 */
package com.rallazo.vivid.gestures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.rallazo.inject.ScopedProvider;
import com.rallazo.inject.ViewDelegate;
import com.rallazo.inject.ViewFactory;
import com.rallazo.kommon.core.view.ViewUnits;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.gestures.Gesture;
import com.rallazo.vivid.data.gestures.GestureEdge;
import com.rallazo.vivid.data.gestures.SwipeDirection;

@SuppressLint("ViewConstructor")
public final class GesturesView extends FrameLayout {

    @Deprecated public static final Companion Companion = new Companion(null);

    /**
     * Passed to every hasAction and onGesture call, so the helper decides which actions exist for
     * this edge.
     */
    private final GestureEdge edge;
    /**
     * Applied through SwipeDirection.rotate to every direction that getSwipeDirection returns.
     */
    private final int gesturesRotation;
    /**
     * May be null, and every use checks for that.
     */
    private final GestureEffect effect;
    private final Prefs prefs;
    private final GestureHelper gestureHelper;
    @SuppressLint("HandlerLeak") private final Handler handler;

    private int screenWidth;
    private int screenHeight;

    /**
     * doubleTapTimeout, holdTimeout and swipeThreshold are reloaded from prefs by getDimensions on
     * each ACTION_DOWN.
     */
    private long doubleTapTimeout;

    /**
     * Raw screen coordinates of this touch's down point. previousDownX and previousDownY keep the
     * prior touch's down point for the double-tap distance check.
     */
    private float downX;
    private float downY;
    private float previousDownX;
    private float previousDownY;

    /**
     * Set on each down and cleared once the finger moves more than 40 px on either axis. Both a
     * tap and a HOLD require it.
     */
    private boolean inTapRegion;
    /**
     * Time of the last down that was not consumed as a double tap. It is zeroed after a double tap
     * or a performed swipe, so the next down cannot pair with it.
     */
    private long lastTapTime;
    private boolean doubleTapDetected;

    private long holdTimeout;
    private boolean holdDelayPassed;
    /**
     * Set when the hold message fires an action. It stops ACTION_UP from also dispatching a swipe
     * or tap, and it stops the effect from following the finger.
     */
    private boolean actionTriggered;

    private float swipeThreshold;
    /**
     * Latched when a detected swipe falls back inside the threshold, so the same touch cannot
     * become a swipe again until cancelGesture clears it.
     */
    private boolean swipeCanceled;
    private boolean swipeDetected;
    /**
     * Offset of the current point from the down point in raw screen pixels. The sign gives the
     * direction and the absolute value is compared with swipeThreshold.
     */
    private float deltaX;
    private float deltaY;
    private float currentX;
    private float currentY;

    public GesturesView(GestureEdge edge, int gesturesRotation, GestureEffect effect, Context context, ScopedProvider<GestureHelper> gestureHelperProvider, GesturesHintView hintView, Prefs prefs) {
        super(context);
        this.edge = edge;
        this.gesturesRotation = gesturesRotation;
        this.effect = effect;
        this.prefs = prefs;
        // The parameters function given to the provider is built from this view through
        // ViewFactory.create.
        gestureHelper = gestureHelperProvider.get(new Function0<ViewDelegate>() {
            @Override
            public ViewDelegate invoke() {
                return ViewFactory.create(GesturesView.this);
            }
        });
        // The no-argument Handler constructor binds to the looper of the constructing thread,
        // where both messages below are handled.
        handler = new Handler() {
            @SuppressLint("SwitchIntDef")
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intrinsics.checkParameterIsNotNull(msg, "msg");
                switch (msg.what) {
                    // A tap deferred by ACTION_UP. The next ACTION_DOWN removes this message,
                    // which is how a second quick tap replaces the single tap with DOUBLE_TAP.
                    case 1:
                        if (!swipeDetected && !holdDelayPassed && gestureHelper.hasAction(getEdge(), Gesture.TAP))
                            gestureHelper.onGesture(getEdge(), Gesture.TAP);
                        break;
                    // The hold timeout passed while the finger was still down, since ACTION_UP,
                    // ACTION_CANCEL and multi-touch all remove this message. A swipe already in
                    // progress is resolved and fired in its held form; otherwise HOLD fires only
                    // if the finger stayed within 40 px.
                    case 2:
                        holdDelayPassed = true;
                        if (swipeDetected) {
                            // Passing true to both calls selects the variant of the swipe gesture
                            // used once the hold delay has passed.
                            Gesture gesture = resolveSwipeDirection(true).toGesture(true);
                            if (gestureHelper.hasAction(getEdge(), gesture)) {
                                actionTriggered = true;
                                gestureHelper.onGesture(getEdge(), gesture);
                            }
                        }
                        // The !swipeDetected test keeps a held swipe from also firing HOLD in the
                        // same message.
                        if (!swipeDetected && inTapRegion && gestureHelper.hasAction(getEdge(), Gesture.HOLD)) {
                            actionTriggered = true;
                            gestureHelper.onGesture(getEdge(), Gesture.HOLD);
                        }
                        if (actionTriggered && getEffect() != null)
                            getEffect().updateTargets();
                        break;
                }
            }
        };
        // The hint view is the only child this view adds.
        addView(hintView, new FrameLayout.LayoutParams(-1, -1));

    }

    private static final class Companion {
        private Companion() { }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Collapses a diagonal into the cardinal direction of its larger axis by comparing absolute
     * deltas, with ties going to the vertical side on the UP_LEFT and DOWN_RIGHT branches. For
     * UP_RIGHT with deltaX 30 and deltaY -50, 50 is not below 30, so the result is UP. Any
     * cardinal input returns null.
     */
    private SwipeDirection toCardinalDirection(SwipeDirection direction) {
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        switch (direction) {
            case UP_RIGHT:
                if (absDeltaY < absDeltaX) return SwipeDirection.RIGHT;
                return SwipeDirection.UP;
            case DOWN_RIGHT:
                if (absDeltaY >= absDeltaX) return SwipeDirection.DOWN;
                return SwipeDirection.RIGHT;
            case DOWN_LEFT:
                if (absDeltaY < absDeltaX) return SwipeDirection.LEFT;
                return SwipeDirection.DOWN;
            case UP_LEFT:
                if (absDeltaY >= absDeltaX) return SwipeDirection.UP;
                return SwipeDirection.LEFT;
            default:
                return null;
        }
    }

    /**
     * Keeps the raw direction when the helper has an action for it in the requested variant.
     * Otherwise it substitutes the dominant cardinal direction. When the raw direction is already
     * cardinal, the fallback is null and the unmatched direction is returned, so callers still
     * check hasAction themselves.
     */
    private SwipeDirection resolveSwipeDirection(boolean hasHoldAction) {
        SwipeDirection swipeDirection = getSwipeDirection();
        if (gestureHelper.hasAction(edge, swipeDirection.toGesture(hasHoldAction))) {
            if (d.a.a_2.a() > 0) {
                d.a.a_2.a((Throwable) null, "swipe direction is " + swipeDirection);
            }
        } else {
            SwipeDirection fallback = toCardinalDirection(swipeDirection);
            if (d.a.a_2.a() > 0) {
                d.a.a_2.a((Throwable) null, "swipe direction is " + swipeDirection + " but fallback to " + fallback);
            }
            if (fallback != null) {
                return fallback;
            }
        }
        return swipeDirection;
    }

    /**
     * Ends the current touch: it updates the effect, drops a pending hold message and clears the
     * per-touch flags. A pending tap message (what 1) stays queued, so a tap deferred by ACTION_UP
     * can still fire afterwards.
     */
    private void cancelGesture() {
        GestureEffect effect = this.effect;
        if (effect != null) {
            effect.updateTargets();
        }
        handler.removeMessages(2);
        holdDelayPassed = false;
        actionTriggered = false;
        swipeDetected = false;
        swipeCanceled = false;
    }

    /**
     * Runs on every ACTION_DOWN, so changed preferences apply from the next touch. The two
     * timeouts are used as milliseconds by sendEmptyMessageDelayed and the currentTimeMillis
     * difference. The threshold pref is passed through ViewUnits.dp before being compared with
     * pixel deltas.
     */
    private void getDimensions() {
        this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        this.doubleTapTimeout = ((Number) this.prefs.getDoubleTapTimeout().get()).intValue();
        this.holdTimeout = ((Number) this.prefs.getHoldTimeout().get()).intValue();

        this.swipeThreshold = ViewUnits.dp(this, ((Number) this.prefs.getSwipeThreshold().get()).intValue());
    }

    /**
     * Gives a diagonal when both axes reach swipeThreshold. Otherwise the larger axis wins, with
     * ties going vertical. With a threshold of 20, deltaX 25 and deltaY -30 give UP_RIGHT, while
     * deltaX 10 and deltaY -30 give UP. The result is rotated by gesturesRotation before it is
     * returned.
     */
    private SwipeDirection getSwipeDirection() {
        SwipeDirection direction;
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        // first check for diagonal swipe
        if (absDeltaX >= swipeThreshold && absDeltaY >= swipeThreshold) {
            SwipeDirection verticalDirection = currentY < downY ? SwipeDirection.UP : SwipeDirection.DOWN;
            SwipeDirection horizontalDirection = currentX < downX ? SwipeDirection.LEFT : SwipeDirection.RIGHT;
            if (verticalDirection == SwipeDirection.UP) {
                direction = horizontalDirection == SwipeDirection.LEFT ? SwipeDirection.UP_LEFT : SwipeDirection.UP_RIGHT;
            } else {
                direction = horizontalDirection == SwipeDirection.LEFT ? SwipeDirection.DOWN_LEFT : SwipeDirection.DOWN_RIGHT;
            }
        } else {
            // we have no diagonal swipe so check for the most prominent values
            if (absDeltaY >= absDeltaX) { // up/ down
                direction = currentY < downY ? SwipeDirection.UP : SwipeDirection.DOWN;
            } else { // right/ left
                direction = currentX < downX ? SwipeDirection.LEFT : SwipeDirection.RIGHT;
            }
        }

        return direction.rotate(gesturesRotation);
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

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        // when we have multiple fingers on screen ignore it
        if (event.getPointerCount() > 1) {
            cancelGesture();
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                getDimensions();

                // The prior down point must be saved before it is overwritten, because the
                // double-tap check compares the two.
                previousDownX = downX;
                previousDownY = downY;

                downX = event.getRawX();
                downY = event.getRawY();

                currentX = event.getRawX();
                currentY = event.getRawY();

                // Both deltas are zero here, which clears the values left over from the previous
                // touch.
                deltaX = currentX - downX;
                deltaY = currentY - downY;

                // Restarts the hold timer for this touch, so a hold message from an earlier touch
                // cannot fire.
                handler.removeMessages(2);
                holdDelayPassed = false;
                handler.sendEmptyMessageDelayed(2, holdTimeout);

                // Cancels a tap deferred by the previous ACTION_UP.
                handler.removeMessages(1);

                // check for double tap
                if (gestureHelper.hasAction(edge, Gesture.DOUBLE_TAP)) {
                    long delta = System.currentTimeMillis() - lastTapTime;
                    float previousDeltaX = Math.abs(previousDownX - downX);
                    float previousDeltaY = Math.abs(previousDownY - downY);
                    long doubleTapTimeout = this.doubleTapTimeout;
                    // A double tap needs the previous down to be between 40 ms and
                    // doubleTapTimeout ago, and within 100 px on each axis. With a 300 ms timeout,
                    // downs 150 ms and (10, 20) px apart qualify, while downs 20 ms apart do not.
                    if (delta >= 40 && doubleTapTimeout >= delta && previousDeltaX < 100 && previousDeltaY < 100) {
                        // Zeroing lastTapTime keeps a third quick tap from pairing with this one.
                        lastTapTime = 0;
                        doubleTapDetected = true;
                        gestureHelper.onGesture(edge, Gesture.DOUBLE_TAP);
                    }
                }

                inTapRegion = true;
                // doubleTapDetected stays true until this touch's ACTION_UP, which suppresses its
                // tap.
                if (!doubleTapDetected) lastTapTime = System.currentTimeMillis();

                if (effect != null) {
                    effect.bind(this, downX, downY);
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                cancelGesture();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Once the finger lifts, no hold message may fire for this touch.
                handler.removeMessages(2);

                boolean swipePerformed = false;

                // Nothing more is dispatched if the hold message already fired an action for this
                // touch.
                if (!actionTriggered) {
                    // swipe
                    if (swipeDetected) {
                        Gesture gesture = resolveSwipeDirection(false).toGesture(false);
                        if (gestureHelper.hasAction(edge, gesture)) {
                            swipePerformed = true;
                            gestureHelper.onGesture(edge, gesture);
                        }
                    }

                    // A tap is sent only if nothing else claimed the touch: no swipe, no double
                    // tap, and the finger stayed inside the 40 px region. With a DOUBLE_TAP action
                    // the tap waits doubleTapTimeout so that a second down can cancel it; without
                    // one it is sent at once.
                    if (!swipePerformed && !swipeDetected && !doubleTapDetected && inTapRegion && gestureHelper.hasAction(edge, Gesture.TAP)) {
                        if (gestureHelper.hasAction(edge, Gesture.DOUBLE_TAP)) {
                            handler.sendEmptyMessageDelayed(1, doubleTapTimeout);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }

                doubleTapDetected = false;

                // The end of a swipe must not count as the first tap of a double tap.
                if (swipePerformed) {
                    lastTapTime = 0;
                }

                cancelGesture();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                currentX = event.getRawX();
                currentY = event.getRawY();

                deltaX = currentX - downX;
                deltaY = currentY - downY;

                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                // swipe check
                if (!swipeCanceled && (absDeltaX >= swipeThreshold || absDeltaY >= swipeThreshold)) {
                    if (!swipeDetected) {
                        if (d.a.a_2.a() > 0) {
                            d.a.a_2.a((Throwable) null, "swipe detected " + edge + ", " + getSwipeDirection());
                        }
                        swipeDetected = true;
                    }
                } else if (swipeDetected && !swipeCanceled) {
                    if (d.a.a_2.a() > 0) {
                        d.a.a_2.a((Throwable) null, "swipe canceled");
                    }
                    swipeCanceled = true;
                    swipeDetected = false;
                }

                // tap check
                if ((absDeltaX > 40 || absDeltaY > 40) && inTapRegion) {
                    if (d.a.a_2.a() > 0) {
                        d.a.a_2.a((Throwable) null, "out of tab region");
                    }
                    inTapRegion = false;
                }

                // The effect stops following the finger once an action has fired.
                if (!actionTriggered && effect != null) {
                    effect.setTargets(currentX, currentY);
                }

                break;
            }
        }

        return false;
    }

}
