/*
 * Draws a small diagram of where a gesture edge sits: one filled rectangle in the theme's
 * secondary color, covering the segment named by gestureEdge. Assigning gestureEdge invalidates
 * the view. onDraw derives every rectangle from the current width and height, so size changes are
 * picked up on the next draw.
 */
package com.rallazo.vivid.gestures.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.rallazo.kommon.core.view.colorAttr
import com.rallazo.vivid.gestures.data.GestureEdge

class EdgePositionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var gestureEdge: GestureEdge? = null
        set(value) {
            field = value
            invalidate()
        }

    private val edgePaint = Paint().apply {
        isAntiAlias = true
        color = colorAttr(android.R.attr.colorSecondary)
    }

    init {
        // Clears the will-not-draw flag so that onDraw is invoked for this view.
        setWillNotDraw(false)
        // preview value for the layout editor
        if (isInEditMode) gestureEdge = GestureEdge.BOTTOM_CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Thickness comes from the height. Segment length comes from the width for horizontal edges
        // and from the height for vertical edges. For a 300 by 600 view, thickness is 60, segment
        // is 100 and verticalSegment is 200.
        // LEFT_CENTER then covers 0,200 to 60,400, and BOTTOM_CENTER covers 100,540 to 200,600.
        // Integer division happens before toFloat, so a width of 100 gives segments of 33.
        val thickness = (height / 10).toFloat()
        val segment = (width / 3).toFloat()
        val verticalSegment = (height / 3).toFloat()

        val left: Float
        val top: Float
        val right: Float
        val bottom: Float

        when (gestureEdge) {
            GestureEdge.LEFT_TOP -> {
                left = 0f
                top = 0f
                right = thickness
                bottom = verticalSegment
            }
            GestureEdge.LEFT_CENTER -> {
                left = 0f
                top = verticalSegment
                right = thickness
                bottom = verticalSegment * 2
            }
            GestureEdge.LEFT_BOTTOM -> {
                left = 0f
                top = height - verticalSegment
                right = thickness
                bottom = height.toFloat()
            }
            GestureEdge.TOP_LEFT -> {
                left = 0f
                top = 0f
                right = segment
                bottom = thickness
            }
            GestureEdge.TOP_CENTER -> {
                left = segment
                top = 0f
                right = segment * 2
                bottom = thickness
            }
            GestureEdge.TOP_RIGHT -> {
                // Right and bottom segments are measured back from width or height, so they always
                // end at the view's edge even when the integer segments don't add up to the full
                // size. With width 100, TOP_RIGHT spans 67 to 100 while TOP_CENTER ends at 66.
                left = width - segment
                top = 0f
                right = width.toFloat()
                bottom = thickness
            }
            GestureEdge.RIGHT_TOP -> {
                left = width - thickness
                top = 0f
                right = width.toFloat()
                bottom = verticalSegment
            }
            GestureEdge.RIGHT_CENTER -> {
                left = width - thickness
                top = verticalSegment
                right = width.toFloat()
                bottom = verticalSegment * 2
            }
            GestureEdge.RIGHT_BOTTOM -> {
                left = width - thickness
                top = height - verticalSegment
                right = width.toFloat()
                bottom = height.toFloat()
            }
            GestureEdge.BOTTOM_LEFT -> {
                left = 0f
                top = height - thickness
                right = segment
                bottom = height.toFloat()
            }
            GestureEdge.BOTTOM_CENTER -> {
                left = segment
                top = height - thickness
                right = segment * 2
                bottom = height.toFloat()
            }
            GestureEdge.BOTTOM_RIGHT -> {
                left = width - segment
                top = height - thickness
                right = width.toFloat()
                bottom = height.toFloat()
            }
            else -> {
                left = 0f
                top = 0f
                right = 0f
                bottom = 0f
            }
        }

        canvas.drawRect(left, top, right, bottom, edgePaint)
    }
}
