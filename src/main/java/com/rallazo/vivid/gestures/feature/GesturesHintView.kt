/*
 * Draws a thin colored strip marking a gesture trigger area while the trigger is set to be visible
 * or the app is in the foreground. The view reads its edge and rotation from its GesturesView
 * parent. A subscription started on attach sets drawHint and requests a redraw, and onDraw insets
 * a rectangle from the view's bounds according to the edge's rotated gravities.
 */
package com.rallazo.vivid.gestures.feature

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.injekt.Inject
import com.rallazo.kommon.core.view.color
import com.rallazo.kommon.core.view.dimenPx
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.android.scope
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.GestureEdge
import io.reactivex.rxkotlin.Observables

@Inject
class GesturesHintView(
  context: Context,
  private val prefs: Prefs,
  private val schedulers: AppSchedulers
) : View(context) {

  private var drawHint = false
  private val hintPaint = Paint().apply {
    isAntiAlias = true
    color = this@GesturesHintView.color(R.color.gestures_hint)
  }

  /**
   * Valid only while the parent is a GesturesView; any other parent makes the cast throw.
   */
  private val gesturesView: GesturesView get() = parent as GesturesView
  private val edge: GestureEdge get() = gesturesView.edge
  private val gesturesRotation: Int get() = gesturesView.gesturesRotation

  init {
    // Clears the will-not-draw flag so onDraw is actually called.
    setWillNotDraw(false)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // combineLatest waits until both prefs have emitted, then shows the hint if either is true;
    // results are applied on the main scheduler because invalidate must run on the UI thread.
    Observables.combineLatest(
      prefs.triggerVisible.asObservable(),
      prefs.inForeground.asObservable()
    )
      .map { (triggerVisible, inForeground) -> triggerVisible || inForeground }
      .observeOn(schedulers.main)
      .subscribe {
        drawHint = it
        invalidate()
      }
      .disposeBy(scope)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (!drawHint) return

    var leftOffset = 0
    var topOffset = 0

    var rightOffset = 0
    var bottomOffset = 0

    // A left or right primary edge uses the width as longSide; any other edge uses the height.
    val longSide = if (edge.primaryGravity.rotate(gesturesRotation) == Gravity.LEFT ||
      edge.primaryGravity.rotate(gesturesRotation) == Gravity.RIGHT) width else height
    val thickness = dimenPx(R.dimen.spacing_nano)

    when (edge.primaryGravity.rotate(gesturesRotation)) {
      Gravity.LEFT, Gravity.RIGHT ->
        when (edge.secondaryGravity.rotate(gesturesRotation)) {
          Gravity.CENTER_VERTICAL -> {
            topOffset = thickness
            bottomOffset = thickness
          }
          // For primary LEFT and secondary TOP, a view at 0,0 that is 40 wide and 400 high, with
          // thickness 4, gets a strip from y = 40 to y = 396.
          Gravity.TOP -> {
            topOffset = longSide
            bottomOffset = thickness
          }
          Gravity.BOTTOM -> {
            topOffset = thickness
            bottomOffset = longSide
          }
        }
      Gravity.TOP, Gravity.BOTTOM ->
        when (edge.secondaryGravity.rotate(gesturesRotation)) {
          Gravity.CENTER_HORIZONTAL -> {
            leftOffset = thickness
            rightOffset = thickness
          }
          Gravity.LEFT -> {
            leftOffset = longSide
            rightOffset = thickness
          }
          Gravity.RIGHT -> {
            leftOffset = thickness
            rightOffset = longSide
          }
        }
    }

    // A gravity not matched above leaves all offsets at zero, so the whole bounds are filled.
    canvas.drawRect(
      (left + leftOffset).toFloat(),
      (top + topOffset).toFloat(),
      (right - rightOffset).toFloat(),
      (bottom - bottomOffset).toFloat(),
      hintPaint
    )
  }

}
