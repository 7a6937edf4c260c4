/*
 * Shows a toolbar list screen of installed apps, each marked as blacklisted or not. Row clicks and
 * the select-all and deselect-all menu actions are passed to the injected view model, and the list
 * is rebuilt from the view model's state whenever that state changes.
 */
package com.rallazo.vivid.blacklist

import android.view.MenuItem
import com.rallazo.essentials.ui.epoxy.SimpleLoading
import com.rallazo.essentials.ui.mvrx.epoxy.mvRxEpoxyController
import com.rallazo.essentials.ui.mvrx.injekt.injectMvRxViewModel
import com.rallazo.essentials.ui.simple.ListController
import com.rallazo.essentials.util.Loading
import com.rallazo.essentials.util.Success
import com.rallazo.essentials.util.ext.andTrue
import com.rallazo.oneplusgestures.R

class UserBlacklistController : ListController() {

  override val toolbarTitleRes: Int get() = R.string.title_blacklist
  override val toolbarMenuRes: Int get() = R.menu.controller_user_blacklist

  private val viewModel: UserBlacklistViewModel by injectMvRxViewModel()

  /**
   * A loading state shows a single spinner row, and a success state renders one row per entry,
   * keyed by package name. Any other state, such as uninitialized or failed, renders nothing.
   */
  override fun epoxyController() = mvRxEpoxyController(viewModel) { state ->
    when (state.entries) {
      is Loading -> SimpleLoading("loading")
      is Success -> state.entries()
        ?.forEach { entry ->
          AppBlacklistEntry(
            entry = entry,
            onClick = { viewModel.entryClicked(entry) }
          )
        }
      else -> {
      }
    }
  }

  /**
   * Only the two select actions are handled here, and any other menu id returns false.
   */
  override fun onToolbarMenuItemClicked(item: MenuItem): Boolean = when (item.itemId) {
    R.id.action_select_all -> {
      viewModel.selectAllClicked().andTrue()
    }
    R.id.action_deselect_all -> {
      viewModel.deselectAllClicked().andTrue()
    }
    else -> false
  }

}
