/*
 * Hosts a pager of tabs, each page living in its own child router, and connects the shared toolbar
 * to whichever page is on top of each router. Once the view exists it hides the toolbars of direct
 * child pages, scrolls a list back to the top when its tab is reselected, swaps the toolbar menu
 * on page change and forwards menu clicks to the top page. Every lookup casts the result of
 * adapter() to TabsAdapter, so adapter() must keep returning one.
 */
package com.rallazo.vivid.app

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import com.rallazo.director.addControllerLifecycleListener
import com.rallazo.essentials.ui.simple.ListController
import com.rallazo.essentials.ui.simple.TabsController
import com.rallazo.essentials.ui.simple.ToolbarController
import com.rallazo.kommon.material.tabs.doOnTabReselected
import com.rallazo.kommon.viewpager.widget.doOnPageSelected
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.gestures.ui.GestureEdgesKey

class MainTabsController : TabsController() {

    override val toolbarTitleRes: Int
        get() = R.string.title_tabs

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)
        // Shows the app bar fully expanded, without animation.
        appBar.setExpanded(true, false)

        // direct child pages use the toolbar of this controller instead of their own
        router.addControllerLifecycleListener(
            recursive = true,
            postCreateView = { controller, _, _ ->
                if (controller is ToolbarController && controller.parentController == this@MainTabsController) {
                    controller.toolbar.visibility = View.GONE
                }
            }
        )

        // Only a ListController on top of that tab's router is scrolled to position 0; an empty
        // backstack or another page type just expands the app bar.
        tabLayout.doOnTabReselected { tab ->
            appBar.setExpanded(true, true)
            (adapter as TabsAdapter).getRouter(tab.position)
                .backstack
                .lastOrNull()
                ?.controller
                ?.let { it as? ListController }
                ?.recyclerView
                ?.smoothScrollToPosition(0)
        }

        viewPager.doOnPageSelected { position ->
            val menu = (adapter as TabsAdapter).getMenu(position)
            with(toolbar) {
                // Clearing first keeps menus of different pages from piling up; a menuRes of -1
                // leaves the toolbar with no menu.
                getMenu().clear()
                if (menu != -1) inflateMenu(menu)
            }
        }

        // Yields false when the router is empty or its top page is not a TabController, so the
        // click is not reported as handled.
        toolbar.setOnMenuItemClickListener { item ->
            (adapter as TabsAdapter)
                .getRouter(viewPager.currentItem)
                .backstack
                .lastOrNull()
                ?.controller
                ?.let { it as? TabController }
                ?.onTabMenuItemClicked(item) ?: false
        }
    }

    override fun adapter(): PagerAdapter {
        return TabsAdapter(
            activity,
            childRouterManager,
            listOf(
                HomeKey(),
                GestureEdgesKey()
            )
        )
    }
}
