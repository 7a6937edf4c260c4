/*
 * Turns single-pointer touches on one screen edge into gesture triggers: tap, double tap, hold,
 * four swipes and four swipe-and-holds. For each one, the code asks the helper whether the trigger
 * is enabled and, if so, executes it. onTouchEvent and a main-thread Handler share the touch state
 * kept in the fields. A down event schedules a hold message and may complete a double tap. Move
 * events detect or cancel a swipe. An up event fires a swipe or schedules a tap. The effect starts
 * on down, follows moves and stops on up, cancel, extra pointers or a fired hold. The view draws a
 * translucent rectangle only while the show-areas or highlight-areas preference is on.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.rallazo.essentials.util.ext.ColorKt;
import com.rallazo.essentials.util.ext.SchedulersKt;
import com.rallazo.injection.Parameters;
import com.rallazo.injection.ParametersKt;
import com.rallazo.injection.Provider;
import com.rallazo.kommon.core.view.ViewDimensionsKt;
import com.rallazo.kommon.core.view.ViewResourcesKt;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.prefs.rx.PrefObservablesKt;
import com.rallazo.scopes.android.ViewScopesKt;
import com.rallazo.scopes.rx.DisposablesKt;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.Observables;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

@SuppressLint("ViewConstructor")
public final class GesturesController extends View {

	private static final class Companion {
		private Companion() {
		}

		public
		/* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	@Deprecated
	public static final Companion companion = new Companion(null);
	/**
	 * Set from the preference stream in onAttachedToWindow. It only controls drawing, and touch
	 * handling ignores it.
	 */
	private boolean enabled;
	private final GestureEdge edge;
	private final GestureEffect effect;
	/**
	 * Screen rotation, fed to SwipeDirection.rotate and GravityUtil.rotate. The values 1 to 3
	 * change directions, and any other value leaves them as they are.
	 */
	private final int rotation;
	private final Prefs prefs;
	@SuppressLint({"HandlerLeak"})
	private final Handler handler;
	private final GestureHelper helper;
	/**
	 * Time of the last down event that did not complete a double tap. It is zeroed after a double
	 * tap or a fired swipe, so the next down measures a very large interval and cannot pair.
	 */
	private long lastTapTime;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Down position of the previous touch, compared with the new down position to decide whether
	 * two taps form a double tap.
	 */
	private float prevDownX;
	private float prevDownY;
	private float downX;
	private float downY;
	private float currentX;
	private float currentY;
	/**
	 * Offsets of the current raw screen position from the down position. Their signs give the
	 * swipe direction, and their magnitudes are compared with the swipe threshold and the 40 px
	 * tap region.
	 */
	private float deltaX;
	private float deltaY;
	/**
	 * Set when the hold message fired some trigger. It stops the effect from following later moves
	 * and makes the up event fire nothing.
	 */
	private boolean holdTriggered;
	private boolean holding;
	/**
	 * True from a down event until the finger moves more than 40 px along either axis. A plain
	 * HOLD and a TAP both require it.
	 */
	private boolean inTapRegion;
	/**
	 * Marks a down event that completed a double tap, so the matching up does not also schedule a
	 * single tap. It is cleared on every up.
	 */
	private boolean doubleTapped;
	/**
	 * Reloaded from the prefs on every down event. Both this value and doubleTapInterval are
	 * milliseconds, used as Handler delays and compared with System.currentTimeMillis differences.
	 */
	private long holdDelay;
	/**
	 * The swipe-distance preference converted from dp to pixels. A swipe starts once either axis
	 * offset reaches it.
	 */
	private float swipeThreshold;
	private long doubleTapInterval;
	private boolean swiping;
	/**
	 * Once a swipe drops back under the threshold, this stays true until the state is reset.
	 * Moving out again later does not restart the swipe.
	 */
	private boolean swipeCancelled;
	private final Paint paint;

	public enum SwipeDirection {
		LEFT,
		UP,
		RIGHT,
		DOWN;

		/**
		 * Maps a direction by stepping clockwise through LEFT, UP, RIGHT, DOWN, one step per
		 * rotation unit. For example, rotation 1 turns LEFT into UP, rotation 2 gives the opposite
		 * direction, and rotation 3 turns LEFT into DOWN. Rotation 0 and any value outside 1 to 3
		 * return the direction unchanged.
		 */
		public final SwipeDirection rotate(int rotation) {
			switch (rotation) {
				case 1:
					switch (this) {
						case LEFT:
							return UP;
						case UP:
							return RIGHT;
						case RIGHT:
							return DOWN;
						case DOWN:
							return LEFT;
						default:
							throw new NoWhenBranchMatchedException();
					}
				case 2:
					switch (this) {
						case LEFT:
							return RIGHT;
						case UP:
							return DOWN;
						case RIGHT:
							return LEFT;
						case DOWN:
							return UP;
						default:
							throw new NoWhenBranchMatchedException();
					}
				case 3:
					switch (this) {
						case LEFT:
							return DOWN;
						case UP:
							return LEFT;
						case RIGHT:
							return UP;
						case DOWN:
							return RIGHT;
						default:
							throw new NoWhenBranchMatchedException();
					}
				default:
					return this;
			}
		}
	}

	public GesturesController(GestureEdge edge, int rotation, final GestureEffect effect, Context context, Provider<GestureHelper> gestureHelperProvider, Prefs prefs) {
		super(context);
		Intrinsics.checkParameterIsNotNull(edge, "edge");
		Intrinsics.checkParameterIsNotNull(effect, "effect");
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(gestureHelperProvider, "gestureHelperProvider");
		Intrinsics.checkParameterIsNotNull(prefs, "prefs");
		this.edge = edge;
		this.rotation = rotation;
		this.effect = effect;
		this.prefs = prefs;
		// Passes this view as the parameter the gesture helper is created with
		final class ScopeProvider extends Lambda implements Function0 {
			ScopeProvider() {
				super(0);
			}

			public final Parameters provide() {
				return ParametersKt.parametersOf(GesturesController.this);
			}

			@Override
			public Object invoke() {
				return provide();
			}
		}
		// The helper receives this view through the lazily built parameters, and its creator reads
		// the view back as parameter 0.
		this.helper = (GestureHelper) gestureHelperProvider.get(new ScopeProvider());
		// Message 1 fires a delayed tap, message 2 fires after the hold delay
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Intrinsics.checkParameterIsNotNull(msg, "msg");
				super.handleMessage(msg);
				// Message 1 checks that TAP is still enabled when it is delivered. A new down
				// event removes the message before it can fire.
				switch (msg.what) {
					case 1:
						if (!GesturesController.this.swiping && !GesturesController.this.holding && GesturesController.this.helper.isEnabled(GesturesController.this.getEdge(), GestureTrigger.TAP)) {
							GesturesController.this.helper.execute(GesturesController.this.getEdge(), GestureTrigger.TAP);
						}
						break;
					case 2:
						// Message 2 is sent on each down after holdDelay and removed on up, cancel
						// or a second pointer, so it only fires while one finger has stayed down
						// that long. It marks holding even when no trigger below is enabled.
						GesturesController.this.holding = true;
						// Swipe-and-hold triggers need an active swipe in the current rotated
						// direction. A plain HOLD needs no swipe and a finger still inside the tap
						// region. At most one branch fires.
						SwipeDirection swipeDirection = GesturesController.this.getSwipeDirection();
						if (GesturesController.this.swiping && swipeDirection == SwipeDirection.UP && GesturesController.this.helper.isEnabled(GesturesController.this.getEdge(), GestureTrigger.SWIPE_UP_HOLD)) {
							GesturesController.this.holdTriggered = true;
							GesturesController.this.helper.execute(GesturesController.this.getEdge(), GestureTrigger.SWIPE_UP_HOLD);
						} else if (GesturesController.this.swiping && swipeDirection == SwipeDirection.LEFT && GesturesController.this.helper.isEnabled(GesturesController.this.getEdge(), GestureTrigger.SWIPE_LEFT_HOLD)) {
							GesturesController.this.holdTriggered = true;
							GesturesController.this.helper.execute(GesturesController.this.getEdge(), GestureTrigger.SWIPE_LEFT_HOLD);
						} else if (GesturesController.this.swiping && swipeDirection == SwipeDirection.RIGHT && GesturesController.this.helper.isEnabled(GesturesController.this.getEdge(), GestureTrigger.SWIPE_RIGHT_HOLD)) {
							GesturesController.this.holdTriggered = true;
							GesturesController.this.helper.execute(GesturesController.this.getEdge(), GestureTrigger.SWIPE_RIGHT_HOLD);
						} else if (GesturesController.this.swiping && swipeDirection == SwipeDirection.DOWN && GesturesController.this.helper.isEnabled(GesturesController.this.getEdge(), GestureTrigger.SWIPE_DOWN_HOLD)) {
							GesturesController.this.holdTriggered = true;
							GesturesController.this.helper.execute(GesturesController.this.getEdge(), GestureTrigger.SWIPE_DOWN_HOLD);
						} else if (!GesturesController.this.swiping && GesturesController.this.inTapRegion && GesturesController.this.helper.isEnabled(GesturesController.this.getEdge(), GestureTrigger.HOLD)) {
							GesturesController.this.holdTriggered = true;
							GesturesController.this.helper.execute(GesturesController.this.getEdge(), GestureTrigger.HOLD);
						}
						// After a hold fires, the effect is stopped. Later moves no longer drive
						// it because holdTriggered is set.
						if (GesturesController.this.holdTriggered) {
							GesturesController.this.getEffect().stop();
							break;
						}
						break;
					default:
						break;
				}
			}
		};
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Uses the colorSecondary resource at half opacity for the area rectangle.
		paint.setColor(ColorKt.withAlpha(ViewResourcesKt.color(this, R.color.colorSecondary), 0.5f));
		this.paint = paint;
		// Makes sure onDraw is called for this view.
		setWillNotDraw(false);
	}

	public final GestureEdge getEdge() {
		return this.edge;
	}

	public final GestureEffect getEffect() {
		return this.effect;
	}

	public final int getScreenRotation() {
		return this.rotation;
	}

	/**
	 * Clears the hold and swipe flags and any pending hold message. A pending tap message, the tap
	 * region flag and the tap timestamps are left untouched.
	 */
	private final void resetGestureState() {
		this.handler.removeMessages(2);
		this.holding = false;
		this.holdTriggered = false;
		this.swiping = false;
		this.swipeCancelled = false;
	}

	/**
	 * Called on every down event, so changed display metrics or preferences take effect from the
	 * next touch onward.
	 */
	private final void getDimensions() {
		Context context = getContext();
		Intrinsics.checkExpressionValueIsNotNull(context, "context");
		Resources resources = context.getResources();
		Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		Intrinsics.checkExpressionValueIsNotNull(displayMetrics, "resources.displayMetrics");
		this.screenHeight = displayMetrics.heightPixels;
		context = getContext();
		Intrinsics.checkExpressionValueIsNotNull(context, "context");
		resources = context.getResources();
		Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
		displayMetrics = resources.getDisplayMetrics();
		Intrinsics.checkExpressionValueIsNotNull(displayMetrics, "resources.displayMetrics");
		this.screenWidth = displayMetrics.widthPixels;
		this.doubleTapInterval = (long) ((Number) this.prefs.doubleTapInterval().get()).intValue();
		this.holdDelay = (long) ((Number) this.prefs.holdDuration().get()).intValue();
		this.swipeThreshold = ViewDimensionsKt.dpToPx(this, ((Number) this.prefs.swipeDistance().get()).intValue());
	}

	/**
	 * Picks the dominant axis, with vertical winning ties, then rotates the result. For example,
	 * deltaX 30 and deltaY -30 tie, and currentY is above downY, so the direction is UP, which
	 * rotation 1 turns into RIGHT. Zero movement on both axes yields DOWN.
	 */
	private final SwipeDirection getSwipeDirection() {
		float absDeltaX = Math.abs(this.deltaX);
		return (Math.abs(this.deltaY) >= absDeltaX ? this.currentY < this.downY ? SwipeDirection.UP : SwipeDirection.DOWN : this.currentX < this.downX ? SwipeDirection.LEFT : SwipeDirection.RIGHT).rotate(this.rotation);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Emits whenever either preference changes, reduced to "either is true". The result is
		// delivered on the main thread, stored in enabled, and triggers a redraw. The subscription
		// is tied to the view's scope.
		Disposable disposable = Observables.INSTANCE.combineLatest(PrefObservablesKt.asObservable(this.prefs.showAreas()), PrefObservablesKt.asObservable(this.prefs.highlightAreas()))
				.map((Function) GesturesController$EitherTrue.INSTANCE)
				.observeOn(SchedulersKt.mainThread())
				.subscribe((Consumer) new Consumer<Boolean>() {
					@Override
					public final void accept(Boolean show) {
						GesturesController.this.enabled = show.booleanValue();
						GesturesController.this.invalidate();
					}
				});
		DisposablesKt.disposeBy(disposable, ViewScopesKt.scope(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Intrinsics.checkParameterIsNotNull(canvas, "canvas");
		super.onDraw(canvas);
		if (this.enabled) {
			float left;
			float top;
			float right;
			float bottom;
			float height;
			// Gravity values: 3 left, 5 right, 48 top, 80 bottom
			if (GravityUtil.rotate(this.edge.getEdgeGravity(), this.rotation) == 3 || GravityUtil.rotate(this.edge.getEdgeGravity(), this.rotation) == 5) {
				// The extent used for the end inset is the view's width for a left or right edge
				// and its height for a top or bottom edge.
				height = (float) getWidth();
			} else {
				height = (float) getHeight();
			}
			float gestureSize = (float) ViewResourcesKt.dimen(this, R.dimen.spacing_small);
			// Insets shorten the rectangle along the edge. A centred position trims gestureSize at
			// both ends, and a position toward one end trims the full extent there. For example,
			// on a left edge with width 60, gestureSize 8 and top position, the rectangle runs
			// from top plus 60 to bottom minus 8. Unknown gravities draw the full bounds.
			switch (GravityUtil.rotate(this.edge.getEdgeGravity(), this.rotation)) {
				case 3:
				case 5:
					left = 0.0f;
					right = 0.0f;
					switch (GravityUtil.rotate(this.edge.getPositionGravity(), this.rotation)) {
						case 16:
							top = gestureSize;
							bottom = gestureSize;
							break;
						case 48:
							top = height;
							bottom = gestureSize;
							break;
						case 80:
							top = gestureSize;
							bottom = height;
							break;
						default:
							top = 0.0f;
							bottom = 0.0f;
							break;
					}
					break;
				case 48:
				case 80:
					top = 0.0f;
					bottom = 0.0f;
					switch (GravityUtil.rotate(this.edge.getPositionGravity(), this.rotation)) {
						case 1:
							left = gestureSize;
							right = gestureSize;
							break;
						case 3:
							left = height;
							right = gestureSize;
							break;
						case 5:
							left = gestureSize;
							right = height;
							break;
						default:
							left = 0.0f;
							right = 0.0f;
							break;
					}
					break;
				default:
					left = 0.0f;
					bottom = 0.0f;
					right = 0.0f;
					top = 0.0f;
					break;
			}
			canvas.drawRect(((float) getLeft()) + left, ((float) getTop()) + top, ((float) getRight()) - right, ((float) getBottom()) - bottom, this.paint);
		}
	}

	@Override
	@SuppressLint({"ClickableViewAccessibility"})
	public boolean onTouchEvent(MotionEvent event) {
		Intrinsics.checkParameterIsNotNull(event, "event");
		// A second pointer aborts the gesture: hold and swipe state are cleared and the effect
		// stops. The event is consumed, which is the only path that returns true.
		if (event.getPointerCount() > 1) {
			resetGestureState();
			this.effect.stop();
			return true;
		}
		boolean triggered;
		switch (event.getActionMasked()) {
			case 0: {
				getDimensions();
				this.prevDownX = this.downX;
				this.prevDownY = this.downY;
				// Raw screen coordinates are used, so the offsets do not depend on where the view
				// sits.
				this.downX = event.getRawX();
				this.downY = event.getRawY();
				this.currentX = event.getRawX();
				this.currentY = event.getRawY();
				this.deltaX = this.currentX - this.downX;
				this.deltaY = this.currentY - this.downY;
				// Restarts the hold timer for this touch.
				this.handler.removeMessages(2);
				this.holding = false;
				this.handler.sendEmptyMessageDelayed(2, this.holdDelay);
				// Removes a pending single tap, so this down can become the second half of a
				// double tap instead.
				this.handler.removeMessages(1);
				boolean pairedTap = false;
				if (this.helper.isEnabled(this.edge, GestureTrigger.DOUBLE_TAP)) {
					long deltaTime = System.currentTimeMillis() - this.lastTapTime;
					float deltaX = Math.abs(this.prevDownX - this.downX);
					float deltaY = Math.abs(this.prevDownY - this.downY);
					// Pairs with the previous down only if 40 ms ≤ elapsed ≤ doubleTapInterval and
					// both axis distances are under 100 px. For example, with an interval of 300,
					// a tap 200 ms ago at (500, 900) and this one at (530, 920), the two pair.
					if (((long) 40) <= deltaTime && this.doubleTapInterval >= deltaTime && ((float) 100) > deltaX && ((float) 100) > deltaY) {
						pairedTap = true;
						this.doubleTapped = true;
						this.helper.execute(this.edge, GestureTrigger.DOUBLE_TAP);
					}
				}
				this.inTapRegion = true;
				// After a pair, the timestamp is zeroed so a third quick tap starts fresh instead
				// of pairing again.
				this.lastTapTime = pairedTap ? 0 : System.currentTimeMillis();
				this.effect.start(this, this.downX, this.downY);
				break;
			}
			case 1:
				this.handler.removeMessages(2);
				SwipeDirection swipeDirection = getSwipeDirection();
				// A fired hold consumes the whole touch, so nothing else fires on release.
				if (!this.holdTriggered) {
					// Swipes fire on release in the rotated direction measured at that moment, and
					// only while the swipe has not been cancelled.
					if (this.swiping) {
						switch (swipeDirection) {
							case UP:
								if (this.helper.isEnabled(this.edge, GestureTrigger.SWIPE_UP)) {
									this.helper.execute(this.edge, GestureTrigger.SWIPE_UP);
									triggered = true;
								} else {
									triggered = false;
								}
								break;
							case LEFT:
								if (this.helper.isEnabled(this.edge, GestureTrigger.SWIPE_LEFT)) {
									this.helper.execute(this.edge, GestureTrigger.SWIPE_LEFT);
									triggered = true;
								} else {
									triggered = false;
								}
								break;
							case RIGHT:
								if (this.helper.isEnabled(this.edge, GestureTrigger.SWIPE_RIGHT)) {
									this.helper.execute(this.edge, GestureTrigger.SWIPE_RIGHT);
									triggered = true;
								} else {
									triggered = false;
								}
								break;
							case DOWN:
								if (this.helper.isEnabled(this.edge, GestureTrigger.SWIPE_DOWN)) {
									this.helper.execute(this.edge, GestureTrigger.SWIPE_DOWN);
									triggered = true;
								} else {
									triggered = false;
								}
								break;
							default:
								triggered = false;
								break;
						}
					} else {
						triggered = false;
					}
					// A tap needs no fired swipe, no active swipe, no double tap on this down, and
					// a finger still within the tap region.
					if (!triggered && !this.swiping && !this.doubleTapped && this.inTapRegion && this.helper.isEnabled(this.edge, GestureTrigger.TAP)) {
						// Wait for a possible second tap before firing the single tap
						if (this.helper.isEnabled(this.edge, GestureTrigger.DOUBLE_TAP)) {
							this.handler.sendEmptyMessageDelayed(1, this.doubleTapInterval);
						} else {
							this.handler.sendEmptyMessage(1);
						}
					}
				} else {
					triggered = false;
				}
				// A fired swipe zeroes lastTapTime, so the next down cannot pair with this touch
				// as a double tap.
				this.doubleTapped = false;
				if (triggered) {
					this.lastTapTime = 0;
				}
				// State is reset only after the tap message has been posted. That message is
				// delivered later, once this handler has returned.
				resetGestureState();
				this.effect.stop();
				break;
			case 2: {
				this.currentX = event.getRawX();
				this.currentY = event.getRawY();
				this.deltaX = this.currentX - this.downX;
				this.deltaY = this.currentY - this.downY;
				float deltaX = Math.abs(this.deltaX);
				float deltaY = Math.abs(this.deltaY);
				// With a threshold of 48 px, moving 50 px starts a swipe. Returning under 48 px on
				// both axes cancels it for the rest of the touch.
				if (this.swipeCancelled || (deltaX < this.swipeThreshold && deltaY < this.swipeThreshold)) {
					if (this.swiping && !this.swipeCancelled) {
						if (Timber.treeCount() > 0) {
							Timber.d((Throwable) null, "swipe canceled");
						}
						this.swipeCancelled = true;
						this.swiping = false;
					}
				} else if (!this.swiping) {
					if (Timber.treeCount() > 0) {
						Timber.d((Throwable) null, "swipe detected " + this.edge + ", " + getSwipeDirection());
					}
					this.swiping = true;
				}
				// Leaving the 40 px tap region is permanent for this touch and rules out both TAP
				// and plain HOLD.
				if ((deltaX > ((float) 40) || deltaY > ((float) 40)) && this.inTapRegion) {
					if (Timber.treeCount() > 0) {
						Timber.d((Throwable) null, "out of tab region");
					}
					this.inTapRegion = false;
				}
				// The effect follows the finger only until a hold has fired.
				if (!this.holdTriggered) {
					this.effect.move(this.currentX, this.currentY);
					break;
				}
				break;
			}
			// A cancelled touch fires nothing. It only resets state and stops the effect.
			case 3:
				resetGestureState();
				this.effect.stop();
				break;
			default:
				break;
		}
		// Every single-pointer event returns false, including the down event.
		return false;
	}

}
