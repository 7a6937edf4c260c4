// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.ui.mvrx.epoxy

import com.airbnb.epoxy.EpoxyController
import com.rallazo.director.Controller
import com.rallazo.director.scopes.destroy
import com.rallazo.essentials.ui.mvrx.MvRxViewModel

/**
 * An epoxy controller that builds its models from [viewModel]'s current state and builds them
 * again on each new state, until this controller is destroyed.
 */
fun <S> Controller.mvRxEpoxyController(
  viewModel: MvRxViewModel<S>,
  buildModels: EpoxyController.(S) -> Unit
): EpoxyController {
  val epoxyController = object : EpoxyController() {
    override fun buildModels() {
      buildModels(viewModel.state)
    }
  }
  val subscription = viewModel.subscribeState { epoxyController.requestModelBuild() }
  destroy.onClose { subscription.dispose() }
  return epoxyController
}
