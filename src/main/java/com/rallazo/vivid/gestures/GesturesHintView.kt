/*
 * Draws a filled hint strip along one gesture edge while either left-side gestures are enabled or
 * the main activity is in the foreground. The edge and rotation are read from the parent
 * GesturesView on every draw, so the view only works inside one. When attached, it follows both
 * preferences, stores the result in hintVisible on the main thread and redraws; the subscription
 * ends when the view is detached. At draw time it rotates the edge's primary and secondary
 * gravities and insets the rectangle to match.
 */
package com.rallazo.vivid.gestures

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import com.rallazo.essentials.util.ext.RxSchedulers
import com.rallazo.kommon.core.view.color
import com.rallazo.kommon.core.view.dimen
import com.rallazo.oneplusgestures.R
import com.rallazo.prefs.rx.observeFixed
import com.rallazo.scopes.android.detachScope
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.data.gestures.GestureEdge
import io.reactivex.rxkotlin.Observables

@SuppressLint("ViewConstructor")
internal class GesturesHintView(
    context: Context,
    private val prefs: Prefs
) : View(context) {

    /**
     * The cast throws if the parent is not a GesturesView or the view is detached, so it is only
     * read from onDraw.
     */
    private val gesturesView: GesturesView
        get() = parent as GesturesView

    private val edge: GestureEdge get() = gesturesView.edge
    private val gesturesRotation: Int get() = gesturesView.gesturesRotation

    private val paint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.gestures_hint)
    }

    private var hintVisible = false

    init {
        // A plain View skips onDraw by default, so without this the hint would never appear.
        setWillNotDraw(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // combineLatest emits only after both preferences have produced a value, so the hint stays
        // hidden until then.
        Observables.combineLatest(
            prefs.leftGesturesEnabled.observeFixed(),
            prefs.mainActivityVisible.observeFixed()
        ).map { it.first || it.second }
            .observeOn(RxSchedulers.main)
            .subscribe {
                hintVisible = it
                invalidate()
            }
            .disposeBy(detachScope)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!hintVisible) return

        // Thickness of the strip: width for a left or right edge, height for a top or bottom edge,
        // after rotation.
        val primaryAxisSize = if (GravityUtils.rotateGravity(
                edge.gravity(),
                gesturesRotation
            ) in listOf(
                Gravity.LEFT,
                Gravity.RIGHT
            )
        ) width
        else height

        val spacingSmall = dimen(R.dimen.spacing_small)

        var paddingTop = 0
        var paddingBottom = 0
        var paddingLeft = 0
        var paddingRight = 0

        // If the rotated secondary gravity matches no branch, every padding stays 0 and the full
        // view is filled. Example: the edge rotates to LEFT with width 24 and the secondary to
        // TOP, so paddingTop becomes 24 and paddingBottom becomes spacingSmall. The strip then
        // starts one thickness below the top.
        when (GravityUtils.rotateGravity(edge.gravity(), gesturesRotation)) {
            Gravity.LEFT, Gravity.RIGHT -> {
                when (GravityUtils.rotateGravity(edge.secondaryGravity(), gesturesRotation)) {
                    Gravity.TOP -> {
                        paddingTop = primaryAxisSize
                        paddingBottom = spacingSmall
                    }
                    Gravity.BOTTOM -> {
                        paddingTop = spacingSmall
                        paddingBottom = primaryAxisSize
                    }
                    Gravity.CENTER_VERTICAL -> {
                        paddingBottom = spacingSmall
                        paddingTop = spacingSmall
                    }
                }
                paddingLeft = 0
                paddingRight = 0
            }
            Gravity.TOP, Gravity.BOTTOM -> {
                when (GravityUtils.rotateGravity(edge.secondaryGravity(), gesturesRotation)) {
                    Gravity.LEFT -> {
                        paddingLeft = primaryAxisSize
                        paddingRight = spacingSmall
                    }
                    Gravity.RIGHT -> {
                        paddingLeft = spacingSmall
                        paddingRight = primaryAxisSize
                    }
                    Gravity.CENTER_HORIZONTAL -> {
                        paddingRight = spacingSmall
                        paddingLeft = spacingSmall
                    }
                }
                paddingTop = 0
                paddingBottom = 0
            }
        }

        // The rectangle is inset from the view's left, top, right and bottom by the paddings
        // chosen above.
        canvas.drawRect(
            left.toFloat() + paddingLeft,
            top.toFloat() + paddingTop,
            right.toFloat() - paddingRight,
            bottom.toFloat() - paddingBottom,
            paint
        )
    }
}
