// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.traveler

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.rallazo.director.Router
import com.rallazo.director.RouterManager
import com.rallazo.director.RouterTransaction
import com.rallazo.director.common.ChangeHandlerFrameLayout
import com.rallazo.essentials.ui.traveler.key.ControllerKey

/** Pages that each show a child router whose root is the controller of the key at that position. */
abstract class KeyRouterPagerAdapter(
  private val manager: RouterManager,
  private val keys: List<ControllerKey>
) : PagerAdapter() {

  override fun getCount(): Int = keys.size

  override fun isViewFromObject(view: View, page: Any): Boolean = view === page

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val page = ChangeHandlerFrameLayout(container.context, null)
    container.addView(page)
    getRouter(position).setContainer(page)
    return page
  }

  override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
    getRouter(position).setContainer(null)
    container.removeView(page as View)
  }

  /** The router of the page at [position] (made, with its root controller, on first use). */
  fun getRouter(position: Int): Router = manager.getRouter("page:$position").also {
    if (it.backstack.isEmpty()) it.setRoot(RouterTransaction(keys[position].newController()))
  }
}
