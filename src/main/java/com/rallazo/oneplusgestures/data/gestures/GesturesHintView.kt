/*
 * Draws a filled bar inside this view's bounds, shown only while the activation-area-visible or
 * in-foreground preference is true. The edge and rotation are read from the parent on each draw,
 * and the parent must be a GesturesView. onAttachedToWindow combines both preferences into
 * hintVisible and calls invalidate, so onDraw repaints. onDraw resolves the rotated primary and
 * secondary gravities into insets for the rectangle.
 */
package com.rallazo.oneplusgestures.data.gestures

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import com.rallazo.essentials.util.threading.AppSchedulers
import com.rallazo.kommon.core.view.color
import com.rallazo.kommon.core.view.dimenPx
import com.rallazo.oneplusgestures.R
import com.rallazo.oneplusgestures.data.Prefs
import com.rallazo.prefs.rx.observe
import com.rallazo.scopes.android.detachScope
import com.rallazo.scopes.rx.disposeBy
import io.reactivex.rxkotlin.Observables

@SuppressLint("ViewConstructor")
class GesturesHintView(context: Context, private val prefs: Prefs) : View(context) {

    init {
        // Clearing the will-not-draw flag lets the framework call onDraw for this plain View.
        setWillNotDraw(false)
    }

    /**
     * Set by the preference subscription and read by onDraw; it stays false until the first
     * combined value arrives, so nothing is drawn before then.
     */
    private var hintVisible = false

    private val paint = Paint().apply {
        isAntiAlias = true
        color = this@GesturesHintView.color(R.color.gestures_hint)
    }

    private val edge: GestureEdge
        get() = gesturesView.edge

    private val gesturesRotation: Int
        get() = gesturesView.gesturesRotation

    /**
     * The cast throws if the parent is not a GesturesView or the view has no parent, so edge and
     * gesturesRotation can be used only while attached.
     */
    private val gesturesView get() = parent as GesturesView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // combineLatest emits only after both preferences have emitted once, then again on every
        // change to either; the subscription is tied to detachScope.
        Observables
            .combineLatest(
                prefs.activationAreaVisible.observe(),
                prefs.inForeground.observe()
            )
            .map { it.first || it.second }
            .a(AppSchedulers.mainThread())
            .subscribe {
                hintVisible = it
                // hintVisible changes only what onDraw paints, so a redraw is requested on every
                // emission.
                invalidate()
            }
            .disposeBy(detachScope)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hintVisible) return

        // This is the bar's thickness across its edge: the width for a rotated LEFT or RIGHT edge,
        // the height for TOP or BOTTOM.
        val size = if (EdgeRotation.resolve(edge.primaryGravity(), gesturesRotation) == Gravity.LEFT ||
            EdgeRotation.resolve(edge.primaryGravity(), gesturesRotation) == Gravity.RIGHT
        ) width else height

        val size2 = dimenPx(R.dimen.spacing_small)
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        // inset the hint along the edge depending on the rotated secondary gravity
        when (EdgeRotation.resolve(edge.primaryGravity(), gesturesRotation)) {
            Gravity.LEFT, Gravity.RIGHT -> {
                when (EdgeRotation.resolve(edge.secondaryGravity(), gesturesRotation)) {
                    Gravity.CENTER_VERTICAL -> {
                        top = size2
                        bottom = size2
                    }
                    // Example: on a left edge with rotated secondary TOP, width 24 and small
                    // spacing 8, the top inset is 24 and the bottom inset 8. A secondary gravity
                    // matching no branch leaves both insets at zero.
                    Gravity.TOP -> {
                        top = size
                        bottom = size2
                    }
                    Gravity.BOTTOM -> {
                        top = size2
                        bottom = size
                    }
                }
            }
            Gravity.TOP, Gravity.BOTTOM -> {
                when (EdgeRotation.resolve(edge.secondaryGravity(), gesturesRotation)) {
                    Gravity.CENTER_HORIZONTAL -> {
                        left = size2
                        right = size2
                    }
                    Gravity.LEFT -> {
                        left = size
                        right = size2
                    }
                    Gravity.RIGHT -> {
                        left = size2
                        right = size
                    }
                }
            }
        }

        // The rectangle is shifted by this view's own left and top in its parent, and is shrunk by
        // the insets from its right and bottom edges.
        canvas.drawRect(
            (left + this.left).toFloat(),
            (top + this.top).toFloat(),
            (this.right - right).toFloat(),
            (this.bottom - bottom).toFloat(),
            paint
        )

    }

}
