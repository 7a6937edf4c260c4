/*
 * Custom view that draws a filled bulge on one screen edge; the bulge springs toward the touch
 * while a gesture runs. bind must run first, after the view is attached. It records the
 * GesturesView, resolves edge and alignment against the rotation, computes the gesture band along
 * the edge and creates fresh springs. setTargets then pulls the bulge toward a touch, clamped to a
 * margin from the edge, and updateTargets sends it back to the edge. Each spring frame writes
 * currentX or currentY through the property objects, which update visibility and redraw. onDraw
 * builds the path from the position, the band, and the effect size and color observed from
 * preferences.
 */
package com.rallazo.vivid.gestures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.rallazo.essentials.util.rx.RxSchedulers;
import com.rallazo.kommon.core.view.ViewDimens;
import com.rallazo.prefs.rx.RxPrefs;
import com.rallazo.scopes.android.ViewScopes;
import com.rallazo.scopes.rx.RxScopes;
import com.rallazo.vivid.data.EffectSize;
import com.rallazo.vivid.data.Prefs;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Draws the effect shape which follows a gesture along a screen edge
 */
@SuppressLint("ViewConstructor")
public final class GestureEffect extends View {

    @Deprecated
    public static final Companion Companion = new Companion(null);

    /**
     * Spring-animatable property for currentX. Every frame also updates visibility and requests a
     * redraw, so onDraw sees the newest position.
     */
    private static final FloatPropertyCompat<GestureEffect> CURRENT_X = new FloatPropertyCompat<GestureEffect>("currentX") {
        @Override
        public float getValue(GestureEffect param) {
            return param.currentX;
        }

        @Override
        public void setValue(GestureEffect param, float value) {
            param.currentX = value;
            param.updateVisibility();
            param.invalidate();
        }
    };

    /**
     * Same as CURRENT_X, for the vertical coordinate.
     */
    private static final FloatPropertyCompat<GestureEffect> CURRENT_Y = new FloatPropertyCompat<GestureEffect>("currentY") {
        @Override
        public float getValue(GestureEffect param) {
            return param.currentY;
        }

        @Override
        public void setValue(GestureEffect param, float value) {
            param.currentY = value;
            param.updateVisibility();
            param.invalidate();
        }
    };

    private final Prefs prefs;

    private final Path path;

    private final Paint paint;

    /**
     * Minimum distance (12 dp) that setTargets keeps a target from the edge side.
     */
    private final float edgeMargin;

    /**
     * Scale for the logarithmic stretch in onDraw (24 dp).
     */
    private final float stretchScale;

    /**
     * Position of the edge line on the axis across the edge: x for left/right edges, y for
     * top/bottom edges. bind sets it from the view bounds.
     */
    private float edgePos;

    // positions along the edge
    private float startPos;
    /**
     * startPos plus the gesture size, set in bind.
     */
    private float endPos;
    /**
     * Midpoint between startPos and endPos.
     */
    private float centerPos;

    /**
     * Animated by the springs and read by onDraw and updateVisibility.
     */
    private float currentX;
    private float currentY;

    /**
     * Null until bind runs startAnimations, so the target methods skip them until then.
     */
    private SpringAnimation currentXAnimation;
    private SpringAnimation currentYAnimation;

    private EffectSize effectSize;

    private GesturesView gesturesView;

    /**
     * True for left/right edges, where positions along the edge are y values; set in bind.
     */
    private boolean verticalEdge;

    /**
     * When true, onDraw centers the bulge on centerPos, ignores the off-center margin and caps the
     * stretch at half the band.
     */
    private boolean isSnapped;

    public GestureEffect(Context context, Prefs prefs) {
        super(context);
        this.prefs = prefs;
        currentX = -1.0F;
        currentY = -1.0F;
        path = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint = paint;
        effectSize = EffectSize.NORMAL;
        stretchScale = ViewDimens.dpToPx(this, 24);
        edgeMargin = ViewDimens.dpToPx(this, 12);
        // Ensures onDraw is called for this view.
        setWillNotDraw(false);
        setDrawingCacheEnabled(false);
    }

    /**
     * Cancels any running springs and replaces them with new ones. Stiffness is 550 and damping
     * ratio 0.75, which is below 1, so the motion overshoots slightly before settling. bind calls
     * this so each binding starts with fresh animations.
     */
    private final void startAnimations() {
        if (currentXAnimation != null) {
            currentXAnimation.cancel();
        }
        SpringAnimation xAnimation = new SpringAnimation(this, CURRENT_X);
        SpringForce xSpring = new SpringForce();
        xSpring.setStiffness(550.0F);
        xSpring.setDampingRatio(0.75F);
        xAnimation.setSpring(xSpring);
        currentXAnimation = xAnimation;

        if (currentYAnimation != null) {
            currentYAnimation.cancel();
        }
        SpringAnimation yAnimation = new SpringAnimation(this, CURRENT_Y);
        SpringForce ySpring = new SpringForce();
        ySpring.setStiffness(550.0F);
        ySpring.setDampingRatio(0.75F);
        yAnimation.setSpring(ySpring);
        currentYAnimation = yAnimation;
    }

    private final void updateVisibility() {
        // The view is hidden only at an exact rest position: the coordinate along the edge equals
        // centerPos and the one across it equals edgePos minus 8 dp. The floats are compared
        // exactly, so any other position keeps it visible. A gravity outside the four edges leaves
        // visibility unchanged.
        float overlap = ViewDimens.dpToPx(this, 8);

        switch (GravityUtil.getAbsoluteGravity(gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                setVisibility(currentY == centerPos && currentX == edgePos - overlap ? GONE : VISIBLE);
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                setVisibility(currentX == centerPos && currentY == edgePos - overlap ? GONE : VISIBLE);
                break;
        }
    }

    public final void updateTargets() {
        // Does nothing until the view is attached and bind has set gesturesView.
        if (!isAttachedToWindow()) {
            return;
        }

        if (gesturesView == null) {
            return;
        }

        // Keeps the coordinate along the edge and moves only the one across it back to edgePos, so
        // the bulge retracts in place. On a left edge, for example, x springs to edgePos while y
        // stays.
        float finalX = currentX;
        float finalY = currentY;

        int absoluteEdgeGravity =
                GravityUtil.getAbsoluteGravity(gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation());

        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                finalX = edgePos;
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                finalY = edgePos;
                break;
        }

        if (currentXAnimation != null) {
            currentXAnimation.animateToFinalPosition(finalX);
        }
        if (currentYAnimation != null) {
            currentYAnimation.animateToFinalPosition(finalY);
        }
    }

    /**
     * Springs toward a touch point once the view is attached and bound.
     */
    public final void setTargets(float x, float y) {
        if (!isAttachedToWindow()) {
            return;
        }

        if (gesturesView == null) {
            return;
        }

        float newX = x;
        float newY = y;
        int absoluteEdgeGravity =
                GravityUtil.getAbsoluteGravity(gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation());
        // Clamps only the coordinate across the edge, and only on the edge side. If the margin is
        // 36 px on a left edge, x = 10 becomes 36 while x = 500 is kept; the coordinate along the
        // edge is never changed.
        float margin = edgeMargin;

        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
                if (x < margin) newX = margin;
                break;
            case Gravity.RIGHT:
                if (x > edgePos - margin) newX = edgePos - margin;
                break;
            case Gravity.TOP:
                if (y < margin) newY = margin;
                break;
            case Gravity.BOTTOM:
                if (y > edgePos - margin) newY = edgePos - margin;
                break;
        }

        if (currentXAnimation != null) {
            currentXAnimation.animateToFinalPosition(newX);
        }
        if (currentYAnimation != null) {
            currentYAnimation.animateToFinalPosition(newY);
        }
    }

    /**
     * Must run after attach and before setTargets or updateTargets. Of the given touch
     * coordinates, only the one along the edge is kept; the other starts on the edge line.
     */
    public final void bind(GesturesView gesturesView, float currentX, float currentY) {
        if (!isAttachedToWindow()) {
            return;
        }

        this.gesturesView = gesturesView;
        int absoluteEdgeGravity =
                GravityUtil.getAbsoluteGravity(gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation());
        int absoluteGestureGravity =
                GravityUtil.getAbsoluteGravity(gesturesView.getEdge().getAlignment(), gesturesView.getGesturesRotation());

        verticalEdge = absoluteEdgeGravity == Gravity.LEFT || absoluteEdgeGravity == Gravity.RIGHT;

        // Length of the edge the bulge runs along.
        int fullViewSize = verticalEdge ? getHeight() : getWidth();

        // The pane is 1/3 of the view size along the edge
        int fullPaneSize = fullViewSize / 3;

        // In landscape the view height is used, otherwise the view width
        Resources resources = getContext().getResources();
        int fullViewHeight =
                resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getHeight() : getWidth();

        // The gesture is 1/3 of that dimension
        int gestureSize = fullViewHeight / 3;

        // Half the gesture size, subtracted so the band is centered on a point.
        int gestureTargetSize = gestureSize / 2;

        // Worked example for a left edge with view height 1800 and portrait width 900:
        // fullPaneSize is 600, gestureSize 300 and gestureTargetSize 150. A centered alignment
        // gives startPos 900 - 150 = 750, top gives 600 - 300 - 150 = 150, and bottom gives 1200 +
        // 300 - 150 = 1350. Each band is therefore centered in the chosen third. An alignment
        // matching no case leaves startPos at its previous value.
        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
                edgePos = getLeft();
                switch (absoluteGestureGravity) {
                    case Gravity.CENTER_VERTICAL:
                        startPos = fullViewSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.TOP:
                        startPos = fullPaneSize - fullPaneSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.BOTTOM:
                        startPos = (fullViewSize - fullPaneSize) + fullPaneSize / 2 - gestureTargetSize;
                        break;
                }
                break;
            case Gravity.RIGHT:
                edgePos = getRight();
                switch (absoluteGestureGravity) {
                    case Gravity.CENTER_VERTICAL:
                        startPos = fullViewSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.TOP:
                        startPos = fullPaneSize - fullPaneSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.BOTTOM:
                        startPos = (fullViewSize - fullPaneSize) + fullPaneSize / 2 - gestureTargetSize;
                        break;
                }
                break;
            case Gravity.TOP:
                edgePos = getTop();
                switch (absoluteGestureGravity) {
                    case Gravity.CENTER_HORIZONTAL:
                        startPos = fullViewSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.LEFT:
                        startPos = fullPaneSize - fullPaneSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.RIGHT:
                        startPos = (fullViewSize - fullPaneSize) + fullPaneSize / 2 - gestureTargetSize;
                        break;
                }
                break;
            case Gravity.BOTTOM:
                edgePos = getBottom();
                switch (absoluteGestureGravity) {
                    case Gravity.CENTER_HORIZONTAL:
                        startPos = fullViewSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.LEFT:
                        startPos = fullPaneSize - fullPaneSize / 2 - gestureTargetSize;
                        break;
                    case Gravity.RIGHT:
                        startPos = (fullViewSize - fullPaneSize) + fullPaneSize / 2 - gestureTargetSize;
                        break;
                }
                break;
        }

        // endPos - startPos equals gestureSize, so centerPos = startPos + gestureSize / 2; with
        // the numbers above, 750 + 150 = 900.
        endPos = startPos + gestureSize;
        centerPos = endPos - (endPos - startPos) / 2;

        // The springs exist before the start position is written below. They read that position
        // when first started by animateToFinalPosition, so the bulge springs out from the edge
        // line.
        startAnimations();

        // Starts on the edge line: the coordinate across the edge is edgePos and the other is the
        // touch coordinate.
        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                this.currentX = edgePos;
                this.currentY = currentY;
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                this.currentX = currentX;
                this.currentY = edgePos;
                break;
        }

        updateVisibility();

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        // Starts hidden; bind's updateVisibility call shows it once the position is off the rest
        // point.
        setVisibility(GONE);

        super.onAttachedToWindow();

        // Both subscriptions deliver on the main thread and are disposed on detach. The size
        // scales the stretch and the color fills the path; neither calls invalidate, so a new
        // value appears at the next redraw.
        Disposable effectSizeDisposable = RxPrefs.observable(prefs.getEffectSize())
                .observeOn(RxSchedulers.main())
                .subscribe(it -> effectSize = it);
        RxScopes.disposeBy(effectSizeDisposable, ViewScopes.detachScope(this));

        Disposable effectColorDisposable = RxPrefs.observable(prefs.getEffectColor())
                .observeOn(RxSchedulers.main())
                .subscribe(it -> paint.setColor(it));
        RxScopes.disposeBy(effectColorDisposable, ViewScopes.detachScope(this));
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isAttachedToWindow()) {
            return;
        }
        if (gesturesView == null) {
            return;
        }

        // The single Path is reused and rebuilt on every draw.
        path.reset();

        int absoluteEdgeGravity =
                GravityUtil.getAbsoluteGravity(gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation());

        // Distance of the touch from the band center along the edge, or zero when snapped; it
        // widens the base of the bulge below.
        float margin = isSnapped ? 0f : Math.abs(centerPos - (verticalEdge ? currentY : currentX));

        // distance the touch moved away from the edge into the screen
        float stretch;
        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
                // Moving past the edge outward gives no stretch; only movement into the screen
                // counts.
                stretch = currentX < edgePos ? 0f : Math.abs(edgePos - currentX);
                break;
            case Gravity.RIGHT:
                stretch = currentX > edgePos ? 0f : Math.abs(edgePos - currentX);
                break;
            case Gravity.TOP:
                stretch = currentY < edgePos ? 0f : Math.abs(edgePos - currentY);
                break;
            case Gravity.BOTTOM:
                stretch = currentY > edgePos ? 0f : Math.abs(edgePos - currentY);
                break;
            default:
                stretch = 0f;
                break;
        }
        // Stretch s becomes log10(s / scale + 1) * scale * size. With a scale of 72 px and a size
        // scale of 1, s = 72 gives log10(2) * 72 ≈ 21.7 px and s = 648 gives 72 px, so pulling
        // farther grows the bulge ever more slowly.
        stretch = (float) Math.log10(Math.abs(stretch) / stretchScale + 1.0F) * stretchScale * effectSize.getScale();
        if (isSnapped) {
            // When snapped, the stretch never exceeds half the band length.
            stretch = Math.min(stretch, (endPos - startPos) / 2);
        }

        // Tip of the bulge on the axis across the edge: edgePos moved inward by the stretch, with
        // the sign set by which side the edge is on. On top/bottom edges this value is a y
        // coordinate.
        float cornerX;
        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
                cornerX = edgePos + stretch;
                break;
            case Gravity.RIGHT:
                cornerX = edgePos - stretch;
                break;
            case Gravity.TOP:
                cornerX = edgePos + stretch;
                break;
            case Gravity.BOTTOM:
                cornerX = edgePos - stretch;
                break;
            default:
                cornerX = 0f;
                break;
        }

        // Half the band length, used as the offset of the control points from the center.
        float controlPointY = (endPos - startPos) / 2;

        // The center follows the touch unless snapped and stays within the pane
        float center;
        if (isSnapped) {
            center = centerPos;
        } else if (verticalEdge) {
            center = currentY;
        } else {
            center = currentX;
        }
        // Clamps the center to the band. With a band of 750..1050, a touch at 1200 draws the tip
        // at 1050.
        if (center < centerPos - controlPointY) {
            center = centerPos - controlPointY;
        }
        if (center > centerPos + controlPointY) {
            center = centerPos + controlPointY;
        }

        float controlPoint1;
        float controlPoint2;
        // Places control points half a band on either side of the center. The order is swapped
        // between vertical and horizontal edges so the first control point lies on the same side
        // as the path's start point.
        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                controlPoint1 = center + controlPointY;
                controlPoint2 = center - controlPointY;
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                controlPoint1 = center - controlPointY;
                controlPoint2 = center + controlPointY;
                break;
            default:
                controlPoint1 = 0f;
                controlPoint2 = 0f;
                break;
        }

        // Ends of the bulge's base along the edge: the center (or touch) plus and minus a full
        // band length plus the margin, so the base widens as the touch slides off center. With a
        // half band of 150 and a touch at 900 on the center, the base runs from 600 to 1200.
        float horizontalRectCurve = 0f;
        float verticalRectCurve;
        switch (absoluteEdgeGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT: {
                float extent = controlPointY * 2 + margin;
                horizontalRectCurve = (isSnapped ? centerPos : currentY) + extent;
                verticalRectCurve = (isSnapped ? centerPos : currentY) - extent;
                break;
            }
            case Gravity.TOP:
            case Gravity.BOTTOM: {
                float extent = controlPointY * 2 + margin;
                horizontalRectCurve = (isSnapped ? centerPos : currentX) - extent;
                verticalRectCurve = (isSnapped ? centerPos : currentX) + extent;
                break;
            }
            default:
                verticalRectCurve = 0f;
                break;
        }

        // The first cubic runs from one base end out to the tip at (cornerX, center); the second
        // runs back to the other base end. lineTo then returns along the edge. Horizontal edges
        // swap x and y.
        if (verticalEdge) {
            path.moveTo(edgePos, horizontalRectCurve);
            path.cubicTo(
                    edgePos, controlPoint1,
                    cornerX, controlPoint1,
                    cornerX, center
            );
            path.cubicTo(
                    cornerX, controlPoint2,
                    edgePos, controlPoint2,
                    edgePos, verticalRectCurve
            );
            path.lineTo(edgePos, horizontalRectCurve);
        } else {
            path.moveTo(horizontalRectCurve, edgePos);
            path.cubicTo(
                    controlPoint1, edgePos,
                    controlPoint1, cornerX,
                    center, cornerX
            );
            path.cubicTo(
                    controlPoint2, cornerX,
                    controlPoint2, edgePos,
                    verticalRectCurve, edgePos
            );
            path.lineTo(horizontalRectCurve, edgePos);
        }

        path.close();

        canvas.drawPath(path, paint);
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
