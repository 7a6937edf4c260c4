/*
 * Paints one filled rectangle that marks where the chosen GestureEdge lies on this view.
 * setGestureEdge stores the edge and invalidates, and onDraw maps the edge to a strip one third as
 * long as a side or an end. The only state is the edge and a Paint whose color is set once in the
 * constructor from the colorSecondary theme attribute.
 */
package com.rallazo.vivid.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rallazo.oneplusgestures.R;
import com.rallazo.vivid.data.gestures.GestureEdge;

/**
 * Draws a marker over the screen region of the selected gesture edge
 */
public final class EdgePositionView extends View {

    /**
     * Created once in the constructor with anti-aliasing and reused by every onDraw call, so
     * drawing never allocates a Paint.
     */
    private final Paint paint;

    public final GestureEdge getGestureEdge() {
        return gestureEdge;
    }

    /**
     * The invalidate call after the assignment asks Android to redraw, so the marker moves with no
     * other call needed; passing null clears the marker on the next draw.
     */
    public final void setGestureEdge(GestureEdge gestureEdge) {
        this.gestureEdge = gestureEdge;
        invalidate();
    }

    private GestureEdge gestureEdge;

    public EdgePositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgePositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(com.rallazo.kommon.b.d.c_2.a(this, R.attr.colorSecondary, 0, 2, null));

        // Clears the View flag that lets Android skip onDraw, so the marker gets painted.
        setWillNotDraw(false);

        // Gives the layout editor preview a visible marker at BOTTOM_CENTER.
        if (isInEditMode()) {
            setGestureEdge(GestureEdge.BOTTOM_CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All sizes come from integer division. For a 1080 by 1920 view the strip thickness is
        // 192, which is one tenth of the height and is used as the width of the side strips too; a
        // horizontal third is 360 and a vertical third is 640.
        int segmentHeight = getHeight() / 10;
        int segmentWidth = getWidth() / 3;
        int verticalSegment = getHeight() / 3;

        float left = 0, top = 0, right = 0, bottom = 0;

        // The field is read once into a local and checked for null because a switch on a null enum
        // throws; with no edge, all four bounds stay 0 and the rectangle has no area.
        GestureEdge gestureEdge = this.gestureEdge;
        if (gestureEdge != null) {
            switch (gestureEdge) {
                case LEFT_TOP:
                    left = 0;
                    top = 0;
                    right = segmentHeight;
                    bottom = verticalSegment;
                    break;

                // With the sizes above, LEFT_CENTER gives the rectangle 0,640 to 192,1280.
                case LEFT_CENTER:
                    left = 0;
                    top = verticalSegment;
                    right = segmentHeight;
                    bottom = verticalSegment * 2;
                    break;

                // Bottom and right segments are measured back from the full height or width, so
                // they reach the far edge even when the size is not a multiple of three.
                case LEFT_BOTTOM:
                    left = 0;
                    top = getHeight() - verticalSegment;
                    right = segmentHeight;
                    bottom = getHeight();
                    break;

                case TOP_LEFT:
                    left = 0;
                    top = 0;
                    right = segmentWidth;
                    bottom = segmentHeight;
                    break;

                case TOP_CENTER:
                    left = segmentWidth;
                    top = 0;
                    right = segmentWidth * 2;
                    bottom = segmentHeight;
                    break;

                case TOP_RIGHT:
                    left = getWidth() - segmentWidth;
                    top = 0;
                    right = getWidth();
                    bottom = segmentHeight;
                    break;

                case RIGHT_TOP:
                    left = getWidth() - segmentHeight;
                    top = 0;
                    right = getWidth();
                    bottom = verticalSegment;
                    break;

                case RIGHT_CENTER:
                    left = getWidth() - segmentHeight;
                    top = verticalSegment;
                    right = getWidth();
                    bottom = verticalSegment * 2;
                    break;

                case RIGHT_BOTTOM:
                    left = getWidth() - segmentHeight;
                    top = getHeight() - verticalSegment;
                    right = getWidth();
                    bottom = getHeight();
                    break;

                case BOTTOM_LEFT:
                    left = 0;
                    top = getHeight() - segmentHeight;
                    right = segmentWidth;
                    bottom = getHeight();
                    break;

                case BOTTOM_CENTER:
                    left = segmentWidth;
                    top = getHeight() - segmentHeight;
                    right = segmentWidth * 2;
                    bottom = getHeight();
                    break;

                case BOTTOM_RIGHT:
                    left = getWidth() - segmentWidth;
                    top = getHeight() - segmentHeight;
                    right = getWidth();
                    bottom = getHeight();
                    break;
            }
        }

        canvas.drawRect(left, top, right, bottom, paint);
    }
}
