// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.simple

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.rallazo.director.Controller

/**
 * A controller with an app bar holding a toolbar (title [toolbarTitle] or [toolbarTitleRes], menu
 * [toolbarMenuRes], clicks to [onToolbarMenuItemClicked], a back arrow when it is not a root
 * screen) above its content, in a CoordinatorLayout so the app bar can lift on scroll.
 */
abstract class ToolbarController : Controller() {

  lateinit var appBar: AppBarLayout
    private set
  lateinit var toolbar: Toolbar
    private set

  open val toolbarTitleRes: Int get() = 0
  open val toolbarTitle: CharSequence? get() = null
  open val toolbarMenuRes: Int get() = 0

  open fun onToolbarMenuItemClicked(item: MenuItem): Boolean = false

  /** The view under the app bar. */
  internal abstract fun createContentView(context: Context): View

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
    val context = container.context
    toolbar = Toolbar(context)
    toolbar.title = toolbarTitle ?: toolbarTitleRes.takeIf { it != 0 }?.let { context.getString(it) }
    if (toolbarMenuRes > 0) toolbar.inflateMenu(toolbarMenuRes)
    toolbar.setOnMenuItemClickListener { onToolbarMenuItemClicked(it) }
    if (parentController == null && router.backstack.firstOrNull()?.controller !== this) {
      toolbar.navigationIcon = DrawerArrowDrawable(context).apply { progress = 1f }
      toolbar.navigationContentDescription = context.getString(androidx.appcompat.R.string.abc_action_bar_up_description)
      toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }
    appBar = AppBarLayout(context)
    appBar.isLiftOnScroll = true
    appBar.addView(toolbar, AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarSize(context)))
    val content = createContentView(context)
    return CoordinatorLayout(context).apply {
      addView(appBar, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
      addView(content, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        .apply { behavior = AppBarLayout.ScrollingViewBehavior() })
    }
  }

  private fun actionBarSize(context: Context): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true))
      TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    else (56 * context.resources.displayMetrics.density).toInt()
  }
}
