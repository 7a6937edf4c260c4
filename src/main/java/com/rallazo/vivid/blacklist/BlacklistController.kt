/*
 * Builds the blacklist settings screen from an epoxy controller: one plain entry that navigates to
 * the per-app user blacklist, and three checkboxes bound to the disableOnKeyboard,
 * disableOnLockScreen and disableOnSecureScreens preferences. The entry has no stored value of its
 * own and only acts on click, while the checkboxes read and write their values through fromPref.
 */
package com.rallazo.vivid.blacklist

import com.rallazo.epoxyprefs.CheckboxPreference
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.epoxyprefs.Preference
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.util.ext.fromPref
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.traveler.navigate
import com.rallazo.vivid.data.Prefs

class BlacklistController : PrefsController() {

    override val toolbarTitleRes: Int
        get() = R.string.title_blacklist

    private val prefs by inject<Prefs>()

    override fun epoxyController(): PreferenceEpoxyController = epoxyController {
        Preference {
            key("user_blacklist")
            titleRes(R.string.pref_title_user_blacklist)
            summaryRes(R.string.pref_summary_user_blacklist)
            // Pushes UserBlacklistKey onto the traveler router, and returning true marks the click
            // as consumed.
            onClick {
                travelerRouter.navigate(UserBlacklistKey())
                true
            }
        }

        CheckboxPreference {
            // The checkbox is tied to its preference through fromPref rather than an explicit key
            // call.
            fromPref(prefs.disableOnKeyboard)
            titleRes(R.string.pref_title_disable_on_keyboard)
            summaryRes(R.string.pref_summary_disable_on_keyboard)
        }

        CheckboxPreference {
            fromPref(prefs.disableOnLockScreen)
            titleRes(R.string.pref_title_disable_on_lock_screen)
            summaryRes(R.string.pref_summary_disable_on_lock_screen)
        }

        CheckboxPreference {
            fromPref(prefs.disableOnSecureScreens)
            titleRes(R.string.pref_title_disable_on_secure_screens)
            summaryRes(R.string.pref_summary_disable_on_secure_screens)
        }
    }
}
