/*
 * Builds a tabbed screen by inflating a tab strip into the app bar and a view pager into the
 * content area, then linking them through a ControllerPagerAdapter built on this controller.
 * Reselecting the current tab re-expands the app bar and reaches into that page's root child
 * controller.
 */
package com.rallazo.oneplusgestures.ui

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.rallazo.essentials.ui.simple.SimpleController
import com.rallazo.kommon.core.view.inflate
import com.rallazo.kommon.material.tablayout.doOnTabReselected
import com.rallazo.oneplusgestures.R
import com.rallazo.oneplusgestures.data.Settings
import kotlinx.android.synthetic.main.view_tab_layout.*
import kotlinx.android.synthetic.main.view_view_pager.*

class TabsController : SimpleController() {

    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    lateinit var settings: Settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both inflations must run before tab_layout and view_pager are used below, since those
        // views live in these layouts.
        appBar.inflate(R.layout.view_tab_layout, true)
        contentContainer.inflate(R.layout.view_view_pager, true)

        val collapsingToolbar = toolbar
        // SCROLL with ENTER_ALWAYS lets the toolbar scroll off with the content and return on any
        // upward scroll.
        collapsingToolbar.setLayoutParams((collapsingToolbar.getLayoutParams() as AppBarLayout.LayoutParams).apply {
            setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
        })

        appBar.setExpanded(true)

        val adapter = ControllerPagerAdapter(this)
        view_pager.adapter = adapter
        // Tabs are created from the adapter's pages, and selection stays in sync both ways.
        tab_layout.setupWithViewPager(view_pager)

        // expand the app bar and scroll the current page back to the top
        tab_layout.doOnTabReselected {
            appBar.setExpanded(true, true)

            // Takes the first backstack entry of the selected page's router; a missing router, an
            // empty backstack or a non-SimpleController yields null and skips the call below.
            val childController =
                adapter.getRouter(tab_layout.selectedTabPosition)?.backstack
                    ?.firstOrNull()?.controller as? SimpleController

            childController?.recyclerView?.c(0)
        }
    }

    override fun titleRes(): Int = R.string.app_name

}
