/*
 * Shows the trigger settings screen: a slider for trigger height and a single-choice list for
 * landscape orientation. Each entry reads and writes a preference from the injected Prefs, so
 * changes are stored directly.
 */
package com.rallazo.vivid.gestures.ui

import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.epoxyprefs.SeekBarPreference
import com.rallazo.epoxyprefs.SingleItemListPreference
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.util.UnitValueTextProvider
import com.rallazo.essentials.util.ext.fromEnumPref
import com.rallazo.essentials.util.ext.fromPref
import com.rallazo.essentials.util.unitValueTextProvider
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.data.Prefs

class TriggersController : PrefsController() {

    override val toolbarTitleRes: Int
        get() = R.string.title_triggers

    private val prefs: Prefs by inject()

    override fun epoxyController(): PreferenceEpoxyController = epoxyController {
        SeekBarPreference {
            fromPref(prefs.triggerHeight)
            summaryRes(R.string.pref_summary_trigger_height)
            titleRes(R.string.pref_title_trigger_height)
            // The shown value gets a dp unit suffix, and formatting uses the activity context.
            unitValueTextProvider(activity, UnitValueTextProvider.Unit.DP)
            max(100)
            // Height is held between 1 and 100, so the trigger can never be set to zero height.
            min(1)
        }

        SingleItemListPreference {
            // The stored enum is matched against the entry values, so the entries and values
            // arrays must line up item by item.
            fromEnumPref(prefs.landscapeOrientation)
            entriesRes(R.array.entries_landscape_orientation)
            entryValuesRes(R.array.values_landscape_orientation)
            summaryRes(R.string.pref_summary_landscape_orientation)
            titleRes(R.string.pref_title_landscape_orientation)
        }
    }

}
