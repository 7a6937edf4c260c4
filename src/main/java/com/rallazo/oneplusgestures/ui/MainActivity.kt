/*
 * Hosts the app's screens, starting from MainKey. When the router sets up a top-level
 * ToolbarController, its app bar lifts on scroll and its toolbar scrolls away and re-enters. The
 * status bar is coloured from API M and the navigation bar from API O, both with the light flag.
 * prefs.inForeground is true between onResume and onPause, and GesturesHintView reads it to show
 * its hint.
 */
package com.rallazo.oneplusgestures.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import com.rallazo.di.inject
import com.rallazo.essentials.ui.base.BaseActivity
import com.rallazo.essentials.ui.common.ToolbarController
import com.rallazo.kommon.core.content.resolveColor
import com.rallazo.oneplusgestures.R
import com.rallazo.oneplusgestures.data.Prefs
import com.rallazo.router.findParentController
import com.rallazo.router.setupWithRouter

class MainActivity : BaseActivity() {

    private val prefs by inject<Prefs>()

    override val startKey: Any?
        get() = MainKey()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        router.setupWithRouter(
            setupAppBar = fun(controller, _, _) {
                if (controller !is ToolbarController) return
                // Only controllers with no parent controller get scroll behaviour, so nested
                // toolbars keep their layout.
                if (controller.findParentController() == null) {
                    controller.appBar.setLiftOnScroll(true)
                    controller.toolbar.updateLayoutParams<AppBarLayout.LayoutParams> {
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    }
                }
            }
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = resolveColor(R.attr.colorPrimary)
            // OR-ing keeps the flags already set on the decor view.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = resolveColor(R.attr.colorPrimary)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    override fun onPause() {
        // It is cleared before super.onPause and set after super.onResume, so the flag is true
        // only while the activity is fully resumed.
        prefs.inForeground.set(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        prefs.inForeground.set(true)
    }

}
