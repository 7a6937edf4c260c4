/*
 * Draws a filled, spring-animated bulge that grows out of one screen edge while a gesture runs and
 * settles back onto that edge when it ends. onDown fixes the geometry for the whole gesture: which
 * edge is used, the span along it, and the edge coordinate. It also creates two springs. onMove
 * and onUp only retarget those springs. Each spring frame writes currentX or currentY through the
 * companion properties, which refresh visibility and invalidate, so onDraw rebuilds the shape from
 * the shared fields. onMove, onUp and onDraw do nothing until onDown has stored a gestures view.
 */
package com.rallazo.vivid.gestures.feature

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.Gravity
import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.injekt.Inject
import com.rallazo.kommon.core.view.dp
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.scopes.android.scope
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.EffectSize
import com.rallazo.vivid.util.DisplayInfo
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.min

/**
 * The four constructor arguments are supplied by GestureEffect__Binding.
 */
@Inject
class GestureEffect(
    context: Context,
    private val displayInfo: DisplayInfo,
    private val prefs: Prefs,
    private val schedulers: AppSchedulers
) : View(context) {

    /**
     * Reset at the start of every onDraw, so each frame contains only the current shape.
     */
    private val path = Path()
    /**
     * Its colour is set from the effectColor preference once the view is attached.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }

    /**
     * Replaced on each effectSize preference emission; its elasticity multiplies the bulge depth
     * computed in onDraw.
     */
    private var effectSize = EffectSize.NORMAL

    /**
     * Stays null until the first onDown; while null, onMove, onUp and onDraw return early.
     */
    private var currentGesturesView: GesturesView? = null

    /**
     * Tip of the bulge in view coordinates, -1 until onDown, afterwards written by the two
     * springs.
     */
    private var currentX = -1f
    private var currentY = -1f

    /**
     * Recreated on every onDown, so each gesture animates with fresh springs.
     */
    private var xAnimation: SpringAnimation? = null
    private var yAnimation: SpringAnimation? = null

    /**
     * maxDistance is the scale of the logarithmic depth curve in onDraw; minDistance is the clamp
     * margin used in onMove.
     */
    private val maxDistance = dp(62)
    private val minDistance = dp(12)

    /**
     * Span of the bulge along the edge (liquidStart to liquidEnd, midpoint liquidCenter) and the
     * edge coordinate itself (liquidBottom), all fixed in onDown.
     */
    private var liquidStart = 0f
    private var liquidEnd = 0f
    private var liquidCenter = 0f
    private var liquidBottom = 0f
    /**
     * When true, the bulge stays centred on liquidCenter instead of following the touch, and its
     * depth is capped at half the span.
     */
    private var useEdgeBubble = false
    /**
     * True when the rotated edge is left or right, meaning the along-edge axis is y; otherwise it
     * is x.
     */
    private var isOnSide = false

    init {
        // Makes sure onDraw is invoked for this view.
        setWillNotDraw(false)
        isDrawingCacheEnabled = false
    }

    override fun onAttachedToWindow() {
        // Hidden from attachment until a gesture starts; updateVisibility in onDown makes it
        // visible.
        visibility = INVISIBLE

        super.onAttachedToWindow()

        // Both preference streams are observed on the main scheduler because they write fields
        // that onDraw reads, and are disposed through the view's scope.
        prefs.effectSize.asObservable()
            .observeOn(schedulers.main)
            .subscribe { effectSize = it }
            .disposeBy(scope)

        prefs.effectColor.asObservable()
            .observeOn(schedulers.main)
            .subscribe {
                paint.color = it
            }
            .disposeBy(scope)
    }

    fun onDown(
        gesturesView: GesturesView,
        x: Float,
        y: Float
    ) {
        // Input is ignored while detached, so no geometry or springs are set up.
        if (!isAttachedToWindow) return

        currentGesturesView = gesturesView

        // Edge gravities are rotated by the gestures view's rotation so the branches below work in
        // this view's orientation.
        val primaryEdgeDirection = gesturesView.edge.primaryGravity
            .rotate(gesturesView.gesturesRotation)
        val secondaryEdgeDirection = gesturesView.edge.secondaryGravity
            .rotate(gesturesView.gesturesRotation)

        isOnSide = when (primaryEdgeDirection) {
            Gravity.LEFT, Gravity.RIGHT -> true
            else -> false
        }

        // Length of this view along the edge axis: height for side edges, width for top and
        // bottom.
        val fullEdgeSize = when (isOnSide) {
            true -> height
            false -> width
        }
        val thirdEdgeSize = fullEdgeSize / 3

        // Span length is a third of the width in portrait or of the height in landscape, whichever
        // edge is used.
        val fullOrtogonalEdgeSize =
            if (displayInfo.isLandscape) height / 3
            else width / 3
        val sixOrtogonalEdgeSize = fullOrtogonalEdgeSize / 2

        // liquidStart centres the span on the first, middle or last third of the edge. With
        // fullEdgeSize 1800, thirdEdgeSize 600 and a span of 360 (half 180): the first third gives
        // 600-300-180=120, the middle gives 900-180=720, and the last gives 1800-600+300-180=1320,
        // so the centres are 300, 900 and 1500.
        when (primaryEdgeDirection) {
            Gravity.LEFT -> {
                // The edge coordinate is taken from this view's own left, right, top or bottom
                // position.
                liquidBottom = left.toFloat()
                // If the secondary gravity matches none of the three cases, liquidStart keeps its
                // value from an earlier gesture.
                when (secondaryEdgeDirection) {
                    Gravity.TOP -> {
                        liquidStart = thirdEdgeSize
                            .minus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.CENTER_VERTICAL -> {
                        liquidStart = fullEdgeSize
                            .div(2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.BOTTOM -> {
                        liquidStart = fullEdgeSize
                            .minus(thirdEdgeSize)
                            .plus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                }
            }
            Gravity.RIGHT -> {
                liquidBottom = right.toFloat()
                when (secondaryEdgeDirection) {
                    Gravity.TOP -> {
                        liquidStart = thirdEdgeSize
                            .minus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.CENTER_VERTICAL -> {
                        liquidStart = fullEdgeSize
                            .div(2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.BOTTOM -> {
                        liquidStart = fullEdgeSize
                            .minus(thirdEdgeSize)
                            .plus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                }
            }
            Gravity.TOP -> {
                liquidBottom = top.toFloat()
                when (secondaryEdgeDirection) {
                    Gravity.LEFT -> {
                        liquidStart = thirdEdgeSize
                            .minus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.CENTER_HORIZONTAL -> {
                        liquidStart = fullEdgeSize
                            .div(2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.RIGHT -> {
                        liquidStart = fullEdgeSize
                            .minus(thirdEdgeSize)
                            .plus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                }
            }
            Gravity.BOTTOM -> {
                liquidBottom = bottom.toFloat()
                when (secondaryEdgeDirection) {
                    Gravity.LEFT -> {
                        liquidStart = thirdEdgeSize
                            .minus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.CENTER_HORIZONTAL -> {
                        liquidStart = fullEdgeSize
                            .div(2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                    Gravity.RIGHT -> {
                        liquidStart = fullEdgeSize
                            .minus(thirdEdgeSize)
                            .plus(thirdEdgeSize / 2)
                            .minus(sixOrtogonalEdgeSize)
                            .toFloat()
                    }
                }
            }
        }

        // liquidCenter works out to liquidStart plus half the span.
        liquidEnd = liquidStart + fullOrtogonalEdgeSize
        liquidCenter = liquidEnd -
                ((liquidEnd - liquidStart) / 2f)

        // Springs are created before the tip is placed, so they pick up the tip position set
        // below.
        createAnimations()

        // The tip starts on the edge line at the touch's along-edge coordinate, which gives a
        // bulge of zero depth.
        when (primaryEdgeDirection) {
            Gravity.LEFT, Gravity.RIGHT -> {
                currentX = liquidBottom
                currentY = y
            }
            Gravity.TOP, Gravity.BOTTOM -> {
                currentX = x
                currentY = liquidBottom
            }
        }

        updateVisibility()
        invalidate()
    }

    fun onMove(
        x: Float,
        y: Float
    ) {
        // Returns early when no onDown has stored a gestures view.
        if (!isAttachedToWindow || currentGesturesView == null) return

        val gesturesView = currentGesturesView!!
        val primaryEdgeDirection = gesturesView.edge.primaryGravity
            .rotate(gesturesView.gesturesRotation)
        
        var targetX = x
        var targetY = y

        // Clamps only the cross-edge coordinate: for left and top, the absolute x or y is kept at
        // least minDistance; for right and bottom, it is kept at most minDistance short of
        // liquidBottom.
        when (primaryEdgeDirection) {
            Gravity.LEFT -> {
                if (x < minDistance) targetX = minDistance
            }
            Gravity.RIGHT -> {
                if (x > liquidBottom - minDistance) targetX = liquidBottom - minDistance
            }
            Gravity.TOP -> {
                if (y < minDistance) targetY = minDistance
            }
            Gravity.BOTTOM -> {
                if (y > liquidBottom - minDistance) targetY = liquidBottom - minDistance
            }
        }

        // Targets are handed to the springs, so the tip glides toward the finger rather than
        // jumping.
        xAnimation?.animateToFinalPosition(targetX)
        yAnimation?.animateToFinalPosition(targetY)
    }

    fun onUp() {
        if (!isAttachedToWindow || currentGesturesView == null) return
        
        // The along-edge coordinate is kept and only the cross-edge one returns to the edge, so
        // the bulge collapses in place.
        var targetX = currentX
        var targetY = currentY

        val gesturesView = currentGesturesView!!
        val primaryEdgeDirection = gesturesView.edge.primaryGravity
            .rotate(gesturesView.gesturesRotation)
        
        when (primaryEdgeDirection) {
            Gravity.LEFT, Gravity.RIGHT -> {
                targetX = liquidBottom
            }
            Gravity.TOP, Gravity.BOTTOM -> {
                targetY = liquidBottom
            }
        }

        xAnimation?.animateToFinalPosition(targetX)
        yAnimation?.animateToFinalPosition(targetY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn before the first onDown.
        if (!isAttachedToWindow || currentGesturesView == null) return

        path.reset()

        val gesturesView = currentGesturesView!!
        val primaryEdgeDirection = gesturesView.edge.primaryGravity
            .rotate(gesturesView.gesturesRotation)
        
        var finalOverscroll = 0f

        // Distance along the edge between the span centre and the tip; it widens the base as the
        // touch moves off centre.
        val centerDistFromTouch = if (useEdgeBubble) 0f else abs(
            liquidCenter - when (isOnSide) {
                true -> currentY
                false -> currentX
            }
        )

        // Depth is the tip's distance from the edge, or 0 when the tip lies on the outer side of
        // it. It is compressed as log10(d/maxDistance + 1) * maxDistance: at d = maxDistance this
        // gives about 0.30 * maxDistance, and at d = 9 * maxDistance it gives exactly maxDistance.
        // The result is then scaled by the elasticity.
        val overscroll = when (primaryEdgeDirection) {
            Gravity.LEFT -> {
                if (currentX < liquidBottom) 0f
                else abs(liquidBottom - currentX)
            }
            Gravity.RIGHT -> {
                if (currentX > liquidBottom) 0f
                else abs(liquidBottom - currentX)
            }
            Gravity.TOP -> {
                if (currentY < liquidBottom) 0f
                else abs(liquidBottom - currentY)
            }
            Gravity.BOTTOM -> {
                if (currentY > liquidBottom) 0f
                else abs(liquidBottom - currentY)
            }
            else -> 0f
        }.let {
            abs(it)
        }.div(maxDistance).plus(1f).let {
            log10(it)
        }.times(maxDistance) * effectSize.elasticity

        // Capping at half the span keeps the centred bubble no deeper than it is wide.
        if (useEdgeBubble) {
            finalOverscroll =
                min(overscroll, (liquidEnd - liquidStart) / 2f)
        } else {
            finalOverscroll = overscroll
        }

        // Cross-edge coordinate of the bulge tip, offset from the edge toward the interior.
        val phase1X = when (primaryEdgeDirection) {
            Gravity.LEFT -> liquidBottom + finalOverscroll
            Gravity.RIGHT -> liquidBottom - finalOverscroll
            Gravity.TOP -> liquidBottom + finalOverscroll
            Gravity.BOTTOM -> liquidBottom - finalOverscroll
            else -> 0f
        }

        // Half the span; liquidCenter ± liquidWidth equals liquidStart and liquidEnd.
        val liquidWidth = (liquidEnd - liquidStart) / 2f

        // The tip's along-edge position is clamped into the span: with a span of 120..480, a touch
        // at 50 gives 120 and a touch at 600 gives 480.
        val currentCenter = when {
            useEdgeBubble -> liquidCenter
            isOnSide -> currentY
            else -> currentX
        }.let {
            if (it < liquidCenter - liquidWidth) liquidCenter - liquidWidth
            else it
        }.let {
            if (it > liquidCenter + liquidWidth) liquidCenter + liquidWidth
            else it
        }

        // Control points one half-span on either side of the clamped centre; which one counts as
        // top flips between side edges and top/bottom edges.
        val phase1YTop = when (primaryEdgeDirection) {
            Gravity.LEFT -> currentCenter + liquidWidth
            Gravity.RIGHT -> currentCenter + liquidWidth
            Gravity.TOP -> currentCenter - liquidWidth
            Gravity.BOTTOM -> currentCenter - liquidWidth
            else -> 0f
        }

        val phase1YBottom = when (primaryEdgeDirection) {
            Gravity.LEFT -> currentCenter - liquidWidth
            Gravity.RIGHT -> currentCenter - liquidWidth
            Gravity.TOP -> currentCenter + liquidWidth
            Gravity.BOTTOM -> currentCenter + liquidWidth
            else -> 0f
        }

        // Half-length of the base along the edge, measured from the touch: the full span plus the
        // off-centre distance. It is the same for every edge.
        val startX = when (primaryEdgeDirection) {
            Gravity.LEFT -> centerDistFromTouch + liquidWidth * 2f
            Gravity.RIGHT -> centerDistFromTouch + liquidWidth * 2f
            Gravity.TOP -> centerDistFromTouch + liquidWidth * 2f
            Gravity.BOTTOM -> centerDistFromTouch + liquidWidth * 2f
            else -> 0f
        }

        // startY and endY are the base endpoints, one half-length on either side of the touch (or
        // of liquidCenter for the edge bubble).
        val startY = when (primaryEdgeDirection) {
            Gravity.LEFT -> when {
                useEdgeBubble -> liquidCenter
                else -> currentY
            } + startX
            Gravity.RIGHT -> when {
                useEdgeBubble -> liquidCenter
                else -> currentY
            } + startX
            Gravity.TOP -> when {
                useEdgeBubble -> liquidCenter
                else -> currentX
            } - startX
            Gravity.BOTTOM -> when {
                useEdgeBubble -> liquidCenter
                else -> currentX
            } - startX
            else -> 0f
        }

        val endY = when (primaryEdgeDirection) {
            Gravity.LEFT -> when {
                useEdgeBubble -> liquidCenter
                else -> currentY
            } - startX
            Gravity.RIGHT -> when {
                useEdgeBubble -> liquidCenter
                else -> currentY
            } - startX
            Gravity.TOP -> when {
                useEdgeBubble -> liquidCenter
                else -> currentX
            } + startX
            Gravity.BOTTOM -> when {
                useEdgeBubble -> liquidCenter
                else -> currentX
            } + startX
            else -> 0f
        }

        // Two cubic curves run from one base endpoint out to the tip and back to the other, and a
        // line closes the shape along the edge. For top and bottom edges, the along and across
        // coordinates are swapped into (x, y).
        if (isOnSide) {
            path.moveTo(liquidBottom, startY)
            path.cubicTo(liquidBottom, phase1YTop, phase1X, phase1YTop, phase1X, currentCenter)
            path.cubicTo(phase1X, phase1YBottom, liquidBottom, phase1YBottom, liquidBottom, endY)
            path.lineTo(liquidBottom, startY)
            path.close()
        } else {
            path.moveTo(startY, liquidBottom)
            path.cubicTo(phase1YTop, liquidBottom, phase1YTop, phase1X, currentCenter, phase1X)
            path.cubicTo(phase1YBottom, phase1X, phase1YBottom, liquidBottom, endY, liquidBottom)
            path.lineTo(startY, liquidBottom)
            path.close()
        }

        canvas.drawPath(path, paint)
    }

    private fun createAnimations() {
        // The previous spring is cancelled before it is replaced, so it stops writing currentX.
        xAnimation?.cancel()
        xAnimation = SpringAnimation(
            this,
            X_ANIMATION_PROPERTY
        ).apply {
            // A damping ratio below 1 lets the tip overshoot slightly before it settles.
            spring = SpringForce().apply {
                stiffness =
                    SPRING_STIFFNESS
                dampingRatio =
                    SPRING_BOUNCYNESS
            }
        }

        yAnimation?.cancel()
        yAnimation = SpringAnimation(
            this,
            Y_ANIMATION_PROPERTY
        ).apply {
            spring = SpringForce().apply {
                stiffness =
                    SPRING_STIFFNESS
                dampingRatio =
                    SPRING_BOUNCYNESS
            }
        }
    }

    private fun updateVisibility() {
        val bubbleHiddenDiff =
            dp(8)

        // Relies on onDown having stored the gestures view, because it is called only from onDown
        // and from spring frames started after it.
        val gesturesView = currentGesturesView!!
        val primaryEdgeDirection = gesturesView.edge.primaryGravity
            .rotate(gesturesView.gesturesRotation)

        when (primaryEdgeDirection) {
            // The view is hidden only when the tip sits exactly at liquidCenter along the edge and
            // exactly bubbleHiddenDiff inside liquidBottom across it; any other position shows it.
            Gravity.LEFT, Gravity.RIGHT ->
                visibility = if (currentY == liquidCenter && currentX == liquidBottom - bubbleHiddenDiff) GONE else VISIBLE
            Gravity.TOP, Gravity.BOTTOM ->
                visibility = if (currentX == liquidCenter && currentY == liquidBottom - bubbleHiddenDiff) GONE else VISIBLE
        }
    }

    companion object {
        private const val SPRING_STIFFNESS =
            550f
        private const val SPRING_BOUNCYNESS =
            0.75f

        /**
         * Every spring frame writes the field, re-evaluates visibility and invalidates, which is
         * what drives onDraw during animation.
         */
        private val X_ANIMATION_PROPERTY = object :
            FloatPropertyCompat<GestureEffect>("currentX") {
            override fun getValue(`object`: GestureEffect): Float = `object`.currentX

            override fun setValue(
                `object`: GestureEffect,
                value: Float
            ) {
                `object`.currentX = value
                `object`.updateVisibility()
                `object`.invalidate()
            }
        }

        private val Y_ANIMATION_PROPERTY = object :
            FloatPropertyCompat<GestureEffect>("currentY") {
            override fun getValue(`object`: GestureEffect): Float = `object`.currentY

            override fun setValue(
                `object`: GestureEffect,
                value: Float
            ) {
                `object`.currentY = value
                `object`.updateVisibility()
                `object`.invalidate()
            }
        }
    }
}
