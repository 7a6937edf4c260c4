/*
 * Hosts the app starting at TabsKey, flattens the app bar of top-level toolbar screens and applies
 * light system bars. It also records in prefs whether the activity is in the foreground.
 */
package com.rallazo.vivid.app

import android.os.Bundle
import com.rallazo.director.addControllerLifecycleListener
import com.rallazo.essentials.ui.base.EsActivity
import com.rallazo.essentials.ui.simple.ToolbarController
import com.rallazo.injekt.inject
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.util.lightBars

class MainActivity : EsActivity() {

    private val prefs: Prefs by inject()

    override val startKey: Any get() = TabsKey()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        router.addControllerLifecycleListener(
            onBindView = { controller, _, _ ->
                if (controller is ToolbarController && controller.parentController == null) {
                    controller.appBar.stateListAnimator = null
                    controller.appBar.isLiftOnScroll = false
                    controller.appBar.elevation = 0f
                    controller.toolbar.elevation = 0f
                }
            }
        )

        lightBars()
    }

    override fun onResume() {
        super.onResume()
        try {
            prefs.inForeground.set(true)
        } catch (e: Throwable) {
        }
    }

    override fun onPause() {
        try {
            // The pref is written before super.onPause, and any throwable from the write is caught
            // so the lifecycle call still finishes.
            prefs.inForeground.set(false)
        } catch (e: Throwable) {
        }
        super.onPause()
    }
}
