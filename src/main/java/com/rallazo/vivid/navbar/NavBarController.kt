/*
 * Builds a settings screen with a switch for hiding the navigation bar and a list for its rotation
 * mode. Turning the switch on without permission to write secure settings opens a secure-settings
 * screen instead of saving. The subscription made in onCreate stores the hide preference once that
 * screen returns true under the shared result code.
 */
package com.rallazo.vivid.navbar

import android.os.Bundle
import com.rallazo.director.scopes.destroy
import com.rallazo.epoxyprefs.SingleItemListPreference
import com.rallazo.epoxyprefs.SwitchPreference
import com.rallazo.essentials.securesettings.SecureSettingsHelper
import com.rallazo.essentials.securesettings.SecureSettingsKey
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.util.ext.dependency
import com.rallazo.essentials.util.ext.fromEnumPref
import com.rallazo.essentials.util.ext.fromPref
import com.rallazo.essentials.util.ext.results
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.traveler.navigate
import com.rallazo.vivid.data.Prefs

class NavBarController : PrefsController() {

    private val prefs by inject<Prefs>()
    private val secureSettingsHelper by inject<SecureSettingsHelper>()

    override val toolbarTitleRes = R.string.title_nav_bar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made in onCreate and disposed on destroy, so only results that arrive while this
        // controller is alive set the preference. False results are filtered out and change
        // nothing.
        travelerRouter.results<Boolean>(RESULT_CODE_HIDE_NAV_BAR)
            .filter { it }
            .subscribe { prefs.hideNavBar.set(true) }
            .disposeBy(destroy)
    }

    override fun epoxyController() = epoxyController {
        SwitchPreference {
            fromPref(prefs.hideNavBar)
            titleRes(R.string.pref_title_hide_nav_bar)
            onChange {
                // Only switching on needs the permission. Switching off, or switching on with the
                // permission already granted, takes the else branch and returns true.
                if (it && !secureSettingsHelper.canWriteSecureSettings()
                    && it) {
                    travelerRouter.navigate(
                        SecureSettingsKey(
                            RESULT_CODE_HIDE_NAV_BAR,
                            true
                        ),
                        NavOptions().horizontal()
                    )
                    // Returning false here keeps the switch from being saved as on. The preference
                    // is set later, by the result subscription, only if the secure-settings screen
                    // reports success.
                    false
                } else {
                    true
                }
            }
        }

        SingleItemListPreference {
            fromEnumPref(prefs.navBarRotationMode)
            summaryRes(R.string.es_pref_summary_nav_bar_rotation_mode)
            titleRes(R.string.es_pref_title_nav_bar_rotation_mode)
            entriesRes(R.array.es_entries_nav_bar_rotation_mode)
            entryValuesRes(R.array.es_values_nav_bar_rotation_mode)
            dependency(prefs.hideNavBar, true)
        }
    }

    companion object {
        /**
         * This same code is sent with the secure-settings request and listened for in onCreate,
         * which links the result back to this screen.
         */
        private const val RESULT_CODE_HIDE_NAV_BAR = 1234
    }
}
