/*
 * Builds the gestures tab as a preference list of gesture edges under category headers, and
 * handles the tab's menu action that resets every gesture. The edge enum is filtered to
 * release-allowed entries, grouped by category string resource, and emitted as one header followed
 * by that category's edge rows. Tapping a row navigates through travelerRouter to that edge's own
 * screen.
 */
package com.rallazo.vivid.gestures.ui

import android.view.MenuItem
import com.rallazo.epoxyprefs.CategoryPreference
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.traveler.navigate
import com.rallazo.vivid.app.TabController
import com.rallazo.vivid.gestures.data.GestureEdge
import com.rallazo.vivid.gestures.data.GesturesStore

class GestureEdgesController : PrefsController(), TabController {

    private val gesturesStore: GesturesStore by inject()

    override val usePreferenceDividerDecoration: Boolean
        get() = false

    override fun epoxyController(): PreferenceEpoxyController = epoxyController {
        GestureEdge.values()
            .filter { it.isAllowedInReleaseBuilds }
            .groupBy { it.categoryRes }
            .toList()
            .sortedBy { it.first }
            .forEach { (categoryRes, edges) ->
                CategoryPreference {
                    // Each category header's key comes from its resource id, so it stays unique
                    // and stable across rebuilds.
                    key(categoryRes.toString())
                    titleRes(categoryRes)
                }

                edges.forEach { edge ->
                    GestureEdge(
                        edge = edge,
                        onClick = {
                            travelerRouter.navigate(GestureEdgeKey(edge))
                        }
                    )
                }
            }
    }

    override fun onTabMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the click as handled; any other item returns false so other
            // handlers can take it.
            R.id.action_reset_all_gestures -> {
                gesturesStore.resetAll()
                true
            }
            else -> false
        }
    }

}
