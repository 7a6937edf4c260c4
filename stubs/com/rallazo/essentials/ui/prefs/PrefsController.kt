// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.ui.prefs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.rallazo.epoxyprefs.AbstractPreferenceModel
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.essentials.ui.simple.ListController
import com.rallazo.essentials.ui.traveler.key.UrlKey
import com.rallazo.traveler.navigate

/**
 * A list of preference rows. The rows are built again whenever a stored preference changes while
 * the list is shown, and on [invalidate] / [postInvalidate].
 */
abstract class PrefsController : ListController() {

  /** Whether a divider is drawn between the rows. */
  open val usePreferenceDividerDecoration: Boolean get() = true

  private val handler = Handler(Looper.getMainLooper())

  abstract override fun epoxyController(): PreferenceEpoxyController

  /** A preference controller whose rows are added by [buildModels]. */
  fun epoxyController(buildModels: PreferenceEpoxyController.() -> Unit): PreferenceEpoxyController =
    PreferenceEpoxyController(activity, buildModels)

  /** Rebuilds the rows on the next pass of the main loop. */
  fun postInvalidate() {
    handler.post { invalidate() }
  }

  /** A click on the row opens the page at [url]. */
  fun AbstractPreferenceModel.Builder<*>.openUrlOnClick(url: () -> String) {
    onClick {
      travelerRouter.navigate(UrlKey(url()))
      true
    }
  }

  override fun onViewCreated(view: View, savedViewState: Bundle?) {
    super.onViewCreated(view, savedViewState)
    if (usePreferenceDividerDecoration) {
      recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }
  }
}
