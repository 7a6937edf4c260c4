// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.simple

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.rallazo.director.RouterManager

/**
 * A [ToolbarController] with tabs in its app bar over a ViewPager showing [adapter] (made by
 * [adapter()] for each view). Pages may host child routers from [childRouterManager].
 */
abstract class TabsController : ToolbarController() {

  lateinit var tabLayout: TabLayout
    private set
  lateinit var viewPager: ViewPager
    private set
  lateinit var adapter: PagerAdapter
    private set

  val childRouterManager: RouterManager by lazy { RouterManager(this) }

  abstract fun adapter(): PagerAdapter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
    val view = super.onCreateView(inflater, container, savedViewState)
    tabLayout = TabLayout(container.context)
    appBar.addView(tabLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    return view
  }

  override fun createContentView(context: Context): View =
    ViewPager(context).apply { id = View.generateViewId() }.also { viewPager = it }

  override fun onViewCreated(view: View, savedViewState: Bundle?) {
    super.onViewCreated(view, savedViewState)
    adapter = adapter()
    viewPager.adapter = adapter
    tabLayout.setupWithViewPager(viewPager)
  }
}
