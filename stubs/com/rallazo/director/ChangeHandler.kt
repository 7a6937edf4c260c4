// Stand-in for the maker's library com.rallazo.director, written from this app's calls only.
package com.rallazo.director

import android.view.View
import android.view.ViewGroup

/**
 * Swaps the views of a controller change in the container: the outgoing view is removed and the
 * incoming one added at once (so the change is complete when [performChange] returns). A slide
 * handler then moves the incoming view in from the edge (a visual effect only).
 */
class ChangeHandler internal constructor(private val slide: Slide? = null) {

  internal enum class Slide { HORIZONTAL, VERTICAL }

  internal fun performChange(container: ViewGroup, from: View?, to: View?, isPush: Boolean, onComplete: () -> Unit) {
    if (from != null) {
      from.animate().cancel()
      from.translationX = 0f
      from.translationY = 0f
      container.removeView(from)
    }
    if (to != null) {
      (to.parent as? ViewGroup)?.takeIf { it !== container }?.removeView(to)
      if (to.parent == null) {
        // added during a measure or layout pass (e.g. a push from an onAttach), the view would
        // stay unmeasured: lay it out again after that pass
        val inTraversal = container.isLayoutRequested || container.isInLayout
        container.addView(to, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (inTraversal) to.post { to.requestLayout() }
      }
      if (slide != null) slideIn(container, to, isPush)
    }
    onComplete()
  }

  private fun slideIn(container: ViewGroup, view: View, isPush: Boolean) {
    val metrics = container.resources.displayMetrics
    view.animate().cancel()
    if (slide == Slide.HORIZONTAL) {
      val width = container.width.takeIf { it > 0 } ?: metrics.widthPixels
      view.translationX = if (isPush) width.toFloat() else -width / 3f
      view.animate().translationX(0f).setDuration(DURATION).start()
    } else if (isPush) {
      val height = container.height.takeIf { it > 0 } ?: metrics.heightPixels
      view.translationY = height.toFloat()
      view.animate().translationY(0f).setDuration(DURATION).start()
    }
  }

  private companion object {
    const val DURATION = 200L
  }
}

/** Told when a controller change starts and completes in a router's container. */
interface ControllerChangeListener {
  fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ChangeHandler)
  fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ChangeHandler)
}
