/*
 * Builds WindowManager layout parameters for the gesture overlays. One is a full-screen effect
 * window that never takes touches. The other is an edge window whose size and place come from the
 * edge's gravities after rotation. Both use TYPE_ACCESSIBILITY_OVERLAY, which the platform accepts
 * only from an accessibility service.
 */
package com.rallazo.vivid.gestures.feature

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.rallazo.injekt.Inject
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.util.DisplayInfo
import com.rallazo.vivid.util.UnitConverter
import timber.log.Timber

@Inject class LayoutParamsFactory(
  private val displayInfo: DisplayInfo,
  private val unitConverter: UnitConverter
) {
  /**
   * FLAG_NOT_TOUCHABLE lets every touch pass through to the windows below, so this window only
   * draws.
   */
  fun createEffectParams() =
    WindowManager.LayoutParams(
      WindowManager.LayoutParams.MATCH_PARENT,
      WindowManager.LayoutParams.MATCH_PARENT,
      WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
      WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
          WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
          WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
      PixelFormat.TRANSLUCENT
    )

  fun createEdgeParams(edge: GestureEdge, triggerHeight: Int, rotation: Int) =
    with(edge) {
      // Both gravities are rotated first, and all later sizing depends on the rotated primary
      // gravity.
      val rotatedPrimary = primaryGravity.rotate(rotation)
      val rotatedSecondary = secondaryGravity.rotate(rotation)
      if (Timber.treeCount() > 0) {
        Timber.d(
          "create params for ${primaryGravity.gravityToString()} rotation is ${displayInfo.screenRotation.rotationToString()} rotated is ${
            rotatedPrimary.gravityToString()
          }"
        )
      }
      val screenWidth = displayInfo.screenWidth
      val screenHeight = displayInfo.screenHeight
      // width starts as the thickness from triggerHeight, and height as one third of the screen
      // along the edge. Example with a 1080x2340 screen: LEFT gives height 780, while BOTTOM gives
      // 360, which the swap below turns into the width.
      var width = unitConverter.dp(triggerHeight).toInt()
      var height = if(rotatedPrimary == Gravity.TOP || rotatedPrimary  == Gravity.BOTTOM) {
        screenWidth / 3
      } else {
        screenHeight / 3
      }

      // top and bottom edges lie horizontally, so their size is swapped
      if (rotatedPrimary != Gravity.LEFT && rotatedPrimary != Gravity.RIGHT) {
        val temp = width
        width = height
        height = temp
      }

      WindowManager.LayoutParams().apply {
        this.width = width
        this.height = height
        // Combining the two gravities places the window against the edge and at a position along
        // it.
        gravity = rotatedPrimary or rotatedSecondary
        type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        format = PixelFormat.TRANSLUCENT
        flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
            // FLAG_NOT_TOUCH_MODAL sends touches outside this small window to the windows behind
            // it.
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
      }
    }
}
