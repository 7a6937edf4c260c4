/*
 * Hosts the app's root controller and styles the system bars. While it is resumed, it sets
 * prefs.mainActivityVisible to true, which the gesture hint view reads to show its strip. Each
 * controller change is passed to AppBarLiftConfigurer, which adjusts the app bar of top-level
 * screens.
 */
package com.rallazo.vivid.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.rallazo.controllers.Controller
import com.rallazo.controllers.addLifecycleListener
import com.rallazo.controllers.parentController
import com.rallazo.essentials.ui.base.BaseActivity
import com.rallazo.essentials.ui.common.AppBarController
import com.rallazo.inject.scopeLazy
import com.rallazo.kommon.core.content.colorAttr
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.data.Prefs

class MainActivity : BaseActivity() {

    private val prefs by scopeLazy<Prefs>()

    override fun createRootController() = RootController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.addLifecycleListener(realOnChangeHandler = AppBarLiftConfigurer)

        // The light status bar flag exists from API 23 and the light navigation bar flag from API
        // 26. Each flag is OR-ed into the current flags so earlier flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = colorAttr(R.attr.colorPrimary)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = colorAttr(R.attr.colorPrimary)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    override fun onPause() {
        // The preference is cleared before super.onPause and set after super.onResume, so it reads
        // true only between those two points.
        prefs.mainActivityVisible.set(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        prefs.mainActivityVisible.set(true)
    }

    /**
     * Acts only on top-level AppBarControllers, skipping nested ones. It makes the toolbar scroll
     * away and return on any upward scroll, and it lifts the app bar while content scrolls.
     */
    private object AppBarLiftConfigurer : (Controller, View, Bundle?) -> Unit {
        override fun invoke(controller: Controller, view: View, savedViewState: Bundle?) {
            if (controller !is AppBarController || controller.parentController != null) return
            controller.appBar.setLiftOnScroll(true)
            val toolbar = controller.toolbar as View
            val appBarParams = toolbar.layoutParams as AppBarLayout.LayoutParams
            appBarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            // Assigning the params back makes the layout apply the changed scroll flags.
            toolbar.layoutParams = appBarParams
        }
    }
}
