// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.traveler

import com.rallazo.director.ChangeHandler

/** How a controller is pushed and popped: the change handlers of both directions. */
class NavOptions {
  internal var pushHandler: ChangeHandler? = null
  internal var popHandler: ChangeHandler? = null
}

/** Slides the new screen in from the side, and the old one back on pop. */
fun NavOptions.horizontal(): NavOptions = handlers(ChangeHandler.Slide.HORIZONTAL)

/** Slides the new screen up from the bottom. */
fun NavOptions.vertical(): NavOptions = handlers(ChangeHandler.Slide.VERTICAL)

/** Swaps the screens without a transition. */
fun NavOptions.none(): NavOptions = handlers(null)

private fun NavOptions.handlers(slide: ChangeHandler.Slide?) = apply {
  pushHandler = ChangeHandler(slide)
  popHandler = ChangeHandler(slide)
}
