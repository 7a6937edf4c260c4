/*
 * Shows the effect settings screen: a checkbox that turns the effect on or off, a size list and a
 * color entry, with the latter two tied to the checkbox via dependency. Tapping the color entry
 * opens a color picker that starts from the stored color. The picked value comes back through the
 * router as an Int under a private result code and is written to the effectColor preference.
 */
package com.rallazo.vivid.gestures.ui

import android.os.Bundle
import com.rallazo.director.scopes.destroy
import com.rallazo.epoxyprefs.CheckboxPreference
import com.rallazo.epoxyprefs.Preference
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.epoxyprefs.SingleItemListPreference
import com.rallazo.essentials.picker.ColorPickerKey
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.essentials.util.ext.dependency
import com.rallazo.essentials.util.ext.fromEnumPref
import com.rallazo.essentials.util.ext.fromPref
import com.rallazo.essentials.util.ext.results
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.traveler.navigate
import com.rallazo.vivid.data.Prefs

class EffectController : PrefsController() {

    private val prefs: Prefs by inject()
    private val schedulers: AppSchedulers by inject()

    override val toolbarTitleRes: Int
        get() = R.string.title_effect

    /**
     * The result subscription lives from create to destroy, not only while attached, so a color
     * picked while this view is detached is still stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        travelerRouter
            .results<Int>(RESULT_CODE_EFFECT_COLOR)
            .observeOn(schedulers.main)
            .subscribe { prefs.effectColor.set(it) }
            .disposeBy(destroy)
    }

    override fun epoxyController(): PreferenceEpoxyController = epoxyController {
        CheckboxPreference {
            fromPref(prefs.showEffect)
            summaryRes(R.string.pref_summary_show_effect)
            titleRes(R.string.pref_title_show_effect)
        }

        SingleItemListPreference {
            fromEnumPref(prefs.effectSize)
            dependency(prefs.showEffect, true)
            entriesRes(R.array.entries_effect_size)
            entryValuesRes(R.array.values_effect_size)
            summaryRes(R.string.pref_summary_effect_size)
            titleRes(R.string.pref_title_effect_size)
        }

        Preference {
            key(prefs.effectColor.key)
            dependency(prefs.showEffect, true)
            summaryRes(R.string.pref_summary_effect_color)
            titleRes(R.string.pref_title_effect_color)
            // Opens the picker with alpha enabled and the current stored color as its start value,
            // tagged with the result code that onCreate listens for.
            onClick {
                travelerRouter.navigate(
                    ColorPickerKey(
                        initialColor = prefs.effectColor.get(),
                        alpha = true,
                        wrapInControllerKey = true,
                        resultCode = RESULT_CODE_EFFECT_COLOR
                    )
                )
                true
            }
        }
    }

    private companion object {
        /**
         * Must be the same code passed to ColorPickerKey, or the subscription in onCreate never
         * receives the picked color.
         */
        private const val RESULT_CODE_EFFECT_COLOR = 103
    }

}
