/*
 * Custom view that shows which gesture edge is selected by painting a single bar in the theme's
 * colorSecondary. The three-argument constructor sets up the paint and enables drawing, and the
 * other constructors route to it. setGestureEdge stores the edge and invalidates the view, so
 * onDraw rebuilds the rectangle from the current width and height on every pass. In the layout
 * editor the view starts at BOTTOM_CENTER, so a preview shows something.
 */
package com.rallazo.oneplusgestures.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.gestures.GestureEdge;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EdgePositionView extends View {
   private final Paint paint;
   private GestureEdge gestureEdge;

   public EdgePositionView(Context context, AttributeSet attributeSet) {
      // Mask 4 marks deffStyleAttr as defaulted, so a view inflated from XML gets style attribute
      // 0.
      this(context, attributeSet, 0, 4, (DefaultConstructorMarker)null);
   }

   public EdgePositionView(Context context, AttributeSet attributeSet, int deffStyleAttr) {
      super(context, attributeSet, deffStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(com.rallazo.kommon.b.d.c_2.a((View)this, R.attr.colorSecondary, 0, 2, (Object)null));
      this.paint = paint;
      // By default a View may skip onDraw, and then the bar would never be painted.
      this.setWillNotDraw(false);
      if(this.isInEditMode()) {
         this.setGestureEdge(GestureEdge.BOTTOM_CENTER);
      }
   }

   // Falls back to the defaults for the arguments flagged in mask
   public EdgePositionView(Context context, AttributeSet attributeSet, int deffStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 replaces the attribute set with null and bit 4 replaces the style attribute with 0.
      // Any other bits have no effect.
      this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : deffStyleAttr);
   }

   public final GestureEdge getGestureEdge() {
      return this.gestureEdge;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      float left = 0.0F;
      float right = 0.0F;
      float top = 0.0F;
      float bottom = 0.0F;
      Intrinsics.checkParameterIsNotNull(canvas, "canvas");
      super.onDraw(canvas);
      // Integer division runs before the float cast, so fractions are dropped. A 95 by 200 view
      // gives a thickness of 9, a length of 66 and a vertical length of 31.
      float thickness = (float)(this.getHeight() / 10);
      float length = (float)(this.getWidth() / 3);
      float verticalLength = (float)(this.getHeight() / 3);
      // The field is read once into a local, and the switch works from that value.
      GestureEdge edge = this.gestureEdge;
      // Draws a bar over the part of the edge that is selected; nothing when none is
      if(edge != null) {
         // Each case sets only the coordinates that are not 0. For segments against the left or
         // top edge, left or top stays 0. For example, TOP_CENTER on a view 200 wide spans 66 to
         // 132 across and 0 to the thickness down.
         switch(edge) {
         case LEFT_TOP:
            right = thickness;
            bottom = verticalLength;
            break;
         case LEFT_CENTER:
            top = verticalLength;
            right = thickness;
            bottom = verticalLength * (float)2;
            break;
         case LEFT_BOTTOM:
            // Bottom segments end at the full height and start one vertical length above it. For
            // example, a height of 95 gives a vertical length of 31 and so 64 to 95.
            top = (float)this.getHeight() - verticalLength;
            right = thickness;
            bottom = (float)this.getHeight();
            break;
         case TOP_LEFT:
            right = length;
            bottom = thickness;
            break;
         case TOP_CENTER:
            left = length;
            right = length * (float)2;
            bottom = thickness;
            break;
         case TOP_RIGHT:
            // Right-hand segments start one length in from the full width. A width of 200 gives
            // 134 to 200.
            left = (float)this.getWidth() - length;
            right = (float)this.getWidth();
            bottom = thickness;
            break;
         case RIGHT_TOP:
            left = (float)this.getWidth() - thickness;
            right = (float)this.getWidth();
            bottom = verticalLength;
            break;
         case RIGHT_CENTER:
            left = (float)this.getWidth() - thickness;
            top = verticalLength;
            right = (float)this.getWidth();
            bottom = verticalLength * (float)2;
            break;
         case RIGHT_BOTTOM:
            left = (float)this.getWidth() - thickness;
            top = (float)this.getHeight() - verticalLength;
            right = (float)this.getWidth();
            bottom = (float)this.getHeight();
            break;
         case BOTTOM_LEFT:
            top = (float)this.getHeight() - thickness;
            right = length;
            bottom = (float)this.getHeight();
            break;
         case BOTTOM_CENTER:
            left = length;
            top = (float)this.getHeight() - thickness;
            right = length * (float)2;
            bottom = (float)this.getHeight();
            break;
         case BOTTOM_RIGHT:
            left = (float)this.getWidth() - length;
            top = (float)this.getHeight() - thickness;
            right = (float)this.getWidth();
            bottom = (float)this.getHeight();
            break;
         // Any constant not listed here leaves all four coordinates at 0.
         default:
            break;
         }
      }

      // This draw runs even when no edge is set; the all-zero bounds then cover no area, so
      // nothing is visible.
      canvas.drawRect(left, top, right, bottom, this.paint);
   }

   public final void setGestureEdge(GestureEdge gestureEdge) {
      this.gestureEdge = gestureEdge;
      // invalidate schedules a new onDraw, so the bar moves as soon as the edge changes.
      this.invalidate();
   }
}
