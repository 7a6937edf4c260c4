/*
 * Applies display overscan through the window manager service's non-public setOverscan method,
 * reached by reflection; the service proxy and the method are both looked up lazily on the first
 * setDisplayOverScan call and then reused.
 */
package com.rallazo.vivid.navbar

import android.graphics.Rect
import android.os.IBinder
import android.view.WindowManager
import com.rallazo.injekt.Inject

@Inject class OverscanHelper2(private val windowManager: WindowManager) {

  // hidden IWindowManager instance obtained through ServiceManager
  private val windowManagerService by lazy {
    val iWindowManagerStubClass = Class.forName("android.view.IWindowManager\$Stub")
    val serviceManagerClass = Class.forName("android.os.ServiceManager")
    val serviceManagerCheckServiceMethod = serviceManagerClass.getMethod("checkService", String::class.java)
    val windowBinder = serviceManagerCheckServiceMethod.invoke(null, "window")
    val asInterfaceMethod = iWindowManagerStubClass.getMethod("asInterface", IBinder::class.java)
    asInterfaceMethod.invoke(null, windowBinder)
  }

  // setOverscan(displayId, left, top, right, bottom)
  private val setOverscanMethod by lazy {
    // The method is looked up on the runtime proxy class with five int parameters; if it is
    // missing, getDeclaredMethod throws and the lazy value stays uninitialised, so the next call
    // tries again.
    windowManagerService.javaClass.getDeclaredMethod(
      "setOverscan",
      *(0..4).map { Int::class.java }.toTypedArray()
    ).apply {
      isAccessible = true
    }
  }

  fun setDisplayOverScan(overscan: Rect) {
    // Only the default display changes; the Rect sides are passed in left, top, right, bottom
    // order after its id.
    setOverscanMethod(
      windowManagerService,
      windowManager.defaultDisplay.displayId,
      overscan.left,
      overscan.top,
      overscan.right,
      overscan.bottom
    )
  }

}
