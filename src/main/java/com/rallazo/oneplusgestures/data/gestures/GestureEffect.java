/*
 * Draws a filled bulge that rises from one screen edge toward a touch point and moves it with two
 * animators. show fixes the geometry for the rotated edge and its chosen third, replaces the
 * animators and places the bulge flat on the edge at the touch. animateTo and animateToTarget then
 * hand new coordinates to the animators, whose accessors write the shared currentX and currentY
 * fields and redraw, and onDraw builds the shape from those fields. show, both animate methods and
 * onDraw do nothing while the enabled flag from Prefs is false, and the animate methods change
 * nothing before the first show.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;

import com.rallazo.oneplusgestures.data.EffectSize;
import com.rallazo.oneplusgestures.data.Prefs;

@SuppressLint("ViewConstructor")
public final class GestureEffect extends View {

  private final Prefs prefs;
  /**
   * Written only by the showEffect preference subscription in onAttachedToWindow, so it stays
   * false until that stream emits.
   */
  private boolean enabled;
  /**
   * NORMAL until the effectSize preference emits; its multiplier scales the bulge depth in onDraw.
   */
  private EffectSize effectSize;

  /**
   * Null before the first show, which is why the animate methods check them; each show replaces
   * both.
   */
  private androidx.f.a.d_2 animatorX;
  private androidx.f.a.d_2 animatorY;

  /**
   * True for LEFT and RIGHT edges after rotation, where y runs along the edge and x across it.
   */
  private boolean vertical;

  /**
   * -1 until show places the effect on the edge; afterwards only show and the animator accessors
   * write these.
   */
  private float currentX = -1F;
  private float currentY = -1F;

  private final Path path = new Path();
  private final Paint paint = new Paint();

  /**
   * Along-edge bounds and midpoint of the span the bulge occupies, while edgePosition is the
   * edge's coordinate on the other axis; show sets all four.
   */
  private float startPosition;
  private float edgePosition;
  private float centerPosition;
  private float endPosition;

  private GesturesView gesturesView;

  /**
   * Scale for the logarithmic depth in onDraw, taken once from the value returned for 24.
   */
  private final float minLength;

  /**
   * Distance animateTo keeps a touch from the edge before passing it on.
   */
  private final float radius;

  public GestureEffect(final Context context, final Prefs prefs) {
    super(context);
    this.prefs = prefs;
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    effectSize = EffectSize.NORMAL;

    minLength = com.rallazo.kommon.b.d.d_2.a(this, 24);

    radius = com.rallazo.kommon.b.d.d_2.a(this, 12);

    setWillNotDraw(false);
    setDrawingCacheEnabled(false);
  }

  /**
   * Replaces both animators, calling b() on any previous one first, and binds each to an accessor
   * over one coordinate field. The setters store the value, update visibility and invalidate, so
   * each value written through them is redrawn.
   */
  private void createAnimators() {

    if (animatorX != null) {
      animatorX.b();
    }
    animatorX =
        new androidx.f.a.d_2(
            this,
            new androidx.f.a.c_2<GestureEffect>("currentX") {
              @Override
              public float a(final GestureEffect object) {
                return currentX;
              }

              @Override
              public void a(final GestureEffect object, final float value) {
                currentX = value;
                updateVisibility();
                invalidate();
              }
            });
    androidx.f.a.e springForceX = new androidx.f.a.e();
    springForceX.a(550F);
    springForceX.b(0.75F);
    animatorX.a(springForceX);

    if (animatorY != null) {
      animatorY.b();
    }
    animatorY =
        new androidx.f.a.d_2(
            this,
            new androidx.f.a.c_2<GestureEffect>("currentY") {
              @Override
              public float a(final GestureEffect object) {
                return currentY;
              }

              @Override
              public void a(final GestureEffect object, final float value) {
                currentY = value;
                updateVisibility();
                invalidate();
              }
            });
    androidx.f.a.e springForceY = new androidx.f.a.e();
    springForceY.a(550);
    springForceY.b(0.75F);
    animatorY.a(springForceY);
  }

  // hidden while the effect rests at its starting point
  private void updateVisibility() {
    // Only reached after show has set gesturesView, since show and the accessors are its only
    // callers. The view goes GONE only when the along-edge coordinate equals centerPosition
    // exactly and the edge coordinate sits exactly at the offset returned for 8 from edgePosition
    // (minus for TOP and LEFT, plus for BOTTOM and RIGHT); any other pair keeps it VISIBLE, and an
    // unmatched gravity leaves visibility unchanged.
    final float halfRadius = com.rallazo.kommon.b.d.d_2.a(this, 8);
    //noinspection ConstantConditions
    switch (GravityUtil.rotateGravity(
        gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
      case Gravity.TOP:
        if (currentX != centerPosition || currentY != edgePosition - halfRadius) {
          setVisibility(View.VISIBLE);
        } else {
          setVisibility(View.GONE);
        }
        break;
      case Gravity.BOTTOM:
        if (currentX != centerPosition || currentY != edgePosition + halfRadius) {
          setVisibility(View.VISIBLE);
        } else {
          setVisibility(View.GONE);
        }
        break;
      case Gravity.RIGHT:
        if (currentY != centerPosition || currentX != edgePosition + halfRadius) {
          setVisibility(View.VISIBLE);
        } else {
          setVisibility(View.GONE);
        }
        break;
      case Gravity.LEFT:
        if (currentY != centerPosition || currentX != edgePosition - halfRadius) {
          setVisibility(View.VISIBLE);
        } else {
          setVisibility(View.GONE);
        }
        break;
    }
  }

  /**
   * Keeps the current along-edge coordinate and passes edgePosition for the edge axis, so only the
   * distance from the edge is asked to change.
   */
  public void animateToTarget() {
    if (!enabled) {
      return;
    }

    if (gesturesView != null) {
      float newX = currentX;
      float newY = currentY;

      //noinspection ConstantConditions
      switch (GravityUtil.rotateGravity(
          gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
        case Gravity.TOP:
        case Gravity.BOTTOM:
          newY = edgePosition;
          break;
        case Gravity.LEFT:
        case Gravity.RIGHT:
          newX = edgePosition;
          break;
      }

      if (animatorX != null) {
        animatorX.b(newX);
      }
      if (animatorY != null) {
        animatorY.b(newY);
      }
    }
  }

  public void animateTo(float x, float y) {
    if (!enabled) {
      return;
    }

    if (gesturesView != null) {

      //noinspection ConstantConditions
      switch (GravityUtil.rotateGravity(
          gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
        // Only the edge-axis coordinate is clamped: TOP and LEFT keep it at least radius, BOTTOM
        // and RIGHT at most edgePosition minus radius. With a BOTTOM edge at 1000 and radius 36, y
        // = 990 becomes 964 while y = 900 passes unchanged.
        case Gravity.TOP:
          if (y < radius) {
            y = radius;
          }
          break;
        case Gravity.BOTTOM:
          if (y > edgePosition - radius) {
            y = edgePosition - radius;
          }
          break;
        case Gravity.LEFT:
          if (x < radius) {
            x = radius;
          }
          break;
        case Gravity.RIGHT:
          if (x > edgePosition - radius) {
            x = edgePosition - radius;
          }
          break;
      }

      if (animatorX != null) {
        animatorX.b(x);
      }
      if (animatorY != null) {
        animatorY.b(y);
      }
    }
  }

  /**
   * Needs a laid-out view, since it reads the view's size and its left, right, top or bottom; it
   * stores gesturesView for every later call.
   */
  public void show(final GesturesView gesturesView, final float x, float y) {
    if (!enabled) {
      return;
    }

    this.gesturesView = gesturesView;

    final int gravity =
        GravityUtil.rotateGravity(
            gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation());

    final int edgeThirdGravity =
        GravityUtil.rotateGravity(
            gesturesView.getEdge().getPositionGravity(), gesturesView.getGesturesRotation());

    vertical = gravity == Gravity.LEFT || gravity == Gravity.RIGHT;

    // The along-edge length (height for side edges, width otherwise) is split into thirds, one per
    // possible position.
    final int size = vertical ? getHeight() : getWidth();
    final int height3rd = size / 3;

    final int orientation = getContext().getResources().getConfiguration().orientation;
    final boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

    // The span is a third of the width in portrait or of the height in landscape, whichever edge
    // is used; half centres it on the chosen third.
    final int height = (landscape ? getHeight() : getWidth()) / 3;
    final int half = height / 2;

    // Portrait example, 1080x2160 view, LEFT edge: size 2160, height3rd 720, height 360, half 180,
    // so the first third gives start 180, the centre 900 and the last 1620. Integer division
    // truncates, and an edge third matching no case leaves startPosition at its previous value.
    switch (gravity) {
      case Gravity.LEFT:
        edgePosition = getLeft();
        switch (edgeThirdGravity) {
          case Gravity.TOP:
            startPosition = (height3rd - (height3rd / 2)) - half;
            break;
          case Gravity.CENTER_VERTICAL:
            startPosition = (size / 2) - half;
            break;
          case Gravity.BOTTOM:
            startPosition = (size - height3rd + (height3rd / 2)) - half;
            break;
        }
        break;
      case Gravity.RIGHT:
        edgePosition = getRight();
        switch (edgeThirdGravity) {
          case Gravity.TOP:
            startPosition = (height3rd - (height3rd / 2)) - half;
            break;
          case Gravity.CENTER_VERTICAL:
            startPosition = (size / 2) - half;
            break;
          case Gravity.BOTTOM:
            startPosition = (size - height3rd + (height3rd / 2)) - half;
            break;
        }
        break;
      case Gravity.TOP:
        edgePosition = getTop();
        switch (edgeThirdGravity) {
          case Gravity.LEFT:
            startPosition = (height3rd - (height3rd / 2)) - half;
            break;
          case Gravity.CENTER_HORIZONTAL:
            startPosition = (size / 2) - half;
            break;
          case Gravity.RIGHT:
            startPosition = (size - height3rd + (height3rd / 2)) - half;
            break;
        }
        break;
      case Gravity.BOTTOM:
        edgePosition = getBottom();
        switch (edgeThirdGravity) {
          case Gravity.LEFT:
            startPosition = (height3rd - (height3rd / 2)) - half;
            break;
          case Gravity.CENTER_HORIZONTAL:
            startPosition = (size / 2) - half;
            break;
          case Gravity.RIGHT:
            startPosition = (size - height3rd + (height3rd / 2)) - half;
            break;
        }
        break;
    }

    // With start 180 and height 360, end is 540 and the centre 360.
    endPosition = startPosition + height;
    centerPosition = endPosition - ((endPosition - startPosition) / 2);

    createAnimators();

    // The bulge starts flat: the edge coordinate becomes edgePosition and the along-edge one the
    // touch, x for TOP and BOTTOM, y for LEFT and RIGHT.
    switch (GravityUtil.rotateGravity(
        gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
      case Gravity.TOP:
      case Gravity.BOTTOM:
        y = edgePosition;
        currentX = x;
        currentY = y;
        break;
      case Gravity.LEFT:
      case Gravity.RIGHT:
        currentX = edgePosition;
        currentY = y;
        break;
    }

    // Needed because the fields above were written directly, not through the accessors.
    updateVisibility();
    invalidate();
  }

  @Override
  protected void onAttachedToWindow() {
    setVisibility(GONE);

    super.onAttachedToWindow();

    // These subscriptions are the only writers of enabled, effectSize and the paint colour, and
    // they are made again on every attach.
    b.b.b.b_2 showEffectDisposable =
        com.rallazo.d.b.a_2.a(prefs.getShowEffect())
            .a(com.rallazo.essentials.util.a.m.d())
            .b(it -> enabled = it);
    com.rallazo.h.e.a_2.a(showEffectDisposable, com.rallazo.h.a.b_2.a(this));

    b.b.b.b_2 effectSizeDisposable =
        com.rallazo.d.b.a_2.a(prefs.getEffectSize())
            .a(com.rallazo.essentials.util.a.m.d())
            .b(it -> effectSize = it);
    com.rallazo.h.e.a_2.a(effectSizeDisposable, com.rallazo.h.a.b_2.a(this));

    b.b.b.b_2 effectColorDisposable =
        com.rallazo.d.b.a_2.a(prefs.getEffectColor())
            .a(com.rallazo.essentials.util.a.m.d())
            .b(paint::setColor);
    com.rallazo.h.e.a_2.a(effectColorDisposable, com.rallazo.h.a.b_2.a(this));
  }

  @Override
  @SuppressLint("DrawAllocation")
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (!enabled) {
      return;
    }

    if (gesturesView == null) {
      return;
    }

    path.reset();

    // lengthA is the along-edge distance from the span centre; lengthB is how far the touch lies
    // inward from the edge and stays 0 when it is beyond the edge, so the bulge never points
    // outward.
    final float lengthA;
    float lengthB = 0F;
    float increasedLength;

    // the bulge grows logarithmically with the distance pulled away from the edge
    //noinspection ConstantConditions
    switch (GravityUtil.rotateGravity(
        gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
      case Gravity.LEFT:
        lengthA = Math.abs(centerPosition - currentY);
        if (currentX >= edgePosition) {
          lengthB = Math.abs(edgePosition - currentX);
        }
        // Depth = log10(lengthB / minLength + 1) * minLength * multiplier, offset inward from
        // edgePosition: lengthB of 9 minLength gives 1 minLength, 99 minLength only 2, and 0 a
        // flat edge.
        increasedLength = (float) Math.log10((Math.abs(lengthB) / minLength) + 1F) * minLength;
        increasedLength = increasedLength * effectSize.getMultiplier();
        increasedLength = edgePosition + increasedLength;
        break;
      case Gravity.RIGHT:
        lengthA = Math.abs(centerPosition - currentY);
        if (currentX <= edgePosition) {
          lengthB = Math.abs(edgePosition - currentX);
        }
        increasedLength = (float) Math.log10((Math.abs(lengthB) / minLength) + 1F) * minLength;
        increasedLength = increasedLength * effectSize.getMultiplier();
        increasedLength = edgePosition - increasedLength;
        break;
      case Gravity.TOP:
        lengthA = Math.abs(centerPosition - currentX);
        if (currentY >= edgePosition) {
          lengthB = Math.abs(edgePosition - currentY);
        }
        increasedLength = (float) Math.log10((Math.abs(lengthB) / minLength) + 1F) * minLength;
        increasedLength = increasedLength * effectSize.getMultiplier();
        increasedLength = edgePosition + increasedLength;
        break;
      case Gravity.BOTTOM:
        lengthA = Math.abs(centerPosition - currentX);
        if (currentY <= edgePosition) {
          lengthB = Math.abs(edgePosition - currentY);
        }
        increasedLength = (float) Math.log10((Math.abs(lengthB) / minLength) + 1F) * minLength;
        increasedLength = increasedLength * effectSize.getMultiplier();
        increasedLength = edgePosition - increasedLength;
        break;
      default:
        lengthA = 0;
        increasedLength = 0;
    }

    // centerPosition plus or minus halfSize equals endPosition and startPosition, so the clamp
    // keeps the tip inside the span; with span 180 to 540, a touch at 700 anchors at 540.
    final float halfSize = (endPosition - startPosition) / 2;

    final float realA;
    if (vertical) {
      realA = currentY;
    } else {
      realA = currentX;
    }

    float anchor = realA;
    if (anchor < centerPosition - halfSize) {
      anchor = centerPosition - halfSize;
    }

    if (anchor > centerPosition + halfSize) {
      anchor = centerPosition + halfSize;
    }

    final float controlStart;
    final float controlEnd;

    // Control points sit one halfSize either side of the tip, descending for side edges and
    // ascending for top and bottom to match the direction the base is walked.
    switch (GravityUtil.rotateGravity(
        gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
      case Gravity.LEFT:
      case Gravity.RIGHT:
        controlStart = anchor + halfSize;
        controlEnd = anchor - halfSize;
        break;
      case Gravity.TOP:
      case Gravity.BOTTOM:
        controlStart = anchor - halfSize;
        controlEnd = anchor + halfSize;
        break;
      default:
        controlStart = 0;
        controlEnd = 0;
    }

    // The base is centred on the touch, not the anchor, and widens with lengthA: halfSize 180
    // gives a 720 base on the centre and 920 at 100 off it.
    final float spread = halfSize * 2 + lengthA;
    final float realStart;
    final float realEnd;
    switch (GravityUtil.rotateGravity(
        gesturesView.getEdge().getGravity(), gesturesView.getGesturesRotation())) {
      case Gravity.LEFT:
      case Gravity.RIGHT:
        realStart = currentY + spread;
        realEnd = currentY - spread;
        break;
      case Gravity.TOP:
      case Gravity.BOTTOM:
        realStart = currentX - spread;
        realEnd = currentX + spread;
        break;
      default:
        realStart = 0;
        realEnd = 0;
    }

    // Two cubics run from the base start to the tip at (depth, anchor) and back to the base end,
    // then a line returns along the edge; horizontal edges swap the axes.
    if (vertical) {
      path.moveTo(edgePosition, realStart);
      path.cubicTo(
          edgePosition, controlStart, increasedLength, controlStart, increasedLength, anchor);
      path.cubicTo(increasedLength, controlEnd, edgePosition, controlEnd, edgePosition, realEnd);
      path.lineTo(edgePosition, realStart);
    } else {
      path.moveTo(realStart, edgePosition);
      path.cubicTo(
          controlStart, edgePosition, controlStart, increasedLength, anchor, increasedLength);
      path.cubicTo(controlEnd, increasedLength, controlEnd, edgePosition, realEnd, edgePosition);
      path.lineTo(realStart, edgePosition);
    }

    path.close();
    canvas.drawPath(path, paint);

    if (debugMode) {
      final Paint paint = new Paint();
      paint.setColor(Color.WHITE);

      final float radius = com.rallazo.kommon.b.d.d_2.a(this, 4);

      canvas.drawCircle(realStart, edgePosition, radius, paint);
      canvas.drawCircle(realEnd, edgePosition, radius, paint);
      canvas.drawCircle(controlStart, edgePosition, radius, paint);
      canvas.drawCircle(controlStart, increasedLength, radius, paint);
      canvas.drawCircle(anchor, increasedLength, radius, paint);
      canvas.drawCircle(controlEnd, increasedLength, radius, paint);
      canvas.drawCircle(controlEnd, edgePosition, radius, paint);
    }
  }

  private static boolean debugMode;

  @Deprecated
  public static final Companion Companion = new Companion();

  private static final class Companion {
    private Companion() {}
  }
}
