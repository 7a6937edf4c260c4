/*
 * Gives an activity light system bars in the theme's primary colour: the status bar from API 23,
 * the navigation bar from API 26 (the light flags do not exist before). The flags are OR-ed in to
 * keep the other visibility flags.
 */
package com.rallazo.vivid.util

import android.app.Activity
import android.os.Build
import android.view.View
import com.rallazo.kommon.core.view.colorAttr
import com.rallazo.oneplusgestures.R

fun Activity.lightBars() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window.statusBarColor = window.decorView.colorAttr(R.attr.colorPrimary)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        window.navigationBarColor = window.decorView.colorAttr(R.attr.colorPrimary)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}
