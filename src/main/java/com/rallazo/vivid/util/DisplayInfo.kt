/*
 * Reads display facts fresh on every access: orientation comes from the resource configuration,
 * and the real pixel size and rotation come from the default display.
 */
package com.rallazo.vivid.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.rallazo.injekt.Inject
import com.rallazo.kommon.core.content.res.isLandscape

@Inject
class DisplayInfo(
  private val context: Context,
  private val windowManager: WindowManager
) {
  val isLandscape: Boolean
    get() = context.resources.configuration.isLandscape

  val screenWidth: Int
    get() = windowManager.defaultDisplay
      .apply { getRealMetrics(metrics) }
      .let { metrics.widthPixels }

  val screenHeight: Int
    get() = windowManager.defaultDisplay
      .apply { getRealMetrics(metrics) }
      .let { metrics.heightPixels }

  val screenRotation: Int
    get() = windowManager.defaultDisplay.rotation

  private companion object {
    /**
     * One object is shared by all instances. Each width or height read refills it through
     * getRealMetrics before taking its field, so the value comes from that same call.
     */
    private val metrics = DisplayMetrics()
  }
}
