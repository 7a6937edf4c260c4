/*
 * Builds the About settings screen as a list of four clickable rows. Each row hands a fixed web
 * address to the router, wrapped in a UrlKey, so how the page is opened is left to whatever
 * handles that key. The rows hold no state and read no settings, and the list is rebuilt from this
 * declaration each time the epoxy controller is requested.
 */
package com.rallazo.vivid.app

import com.rallazo.epoxyprefs.Preference
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.ui.traveler.key.UrlKey
import com.rallazo.oneplusgestures.R
import com.rallazo.traveler.navigate

class AboutController : PrefsController() {

    /**
     * The title uses the same string resource as the About row on the home screen.
     */
    override val toolbarTitleRes: Int = R.string.pref_title_about

    override fun epoxyController(): PreferenceEpoxyController = epoxyController {
        Preference {
            key("about_rate")
            titleRes(R.string.pref_title_rate)
            summaryRes(R.string.pref_summary_rate)
            onClick {
                travelerRouter.navigate(UrlKey("https://play.google.com/store/apps/details?id=com.rallazo.oneplusgestures"))
                true
            }
        }
        Preference {
            key("about_reddit")
            titleRes(R.string.pref_title_reddit)
            summaryRes(R.string.pref_summary_reddit)
            onClick {
                travelerRouter.navigate(UrlKey("https://www.reddit.com/r/exampledevapps/"))
                true
            }
        }
        Preference {
            key("about_more_apps")
            titleRes(R.string.pref_title_more_apps)
            summaryRes(R.string.pref_summary_more_apps)
            onClick {
                travelerRouter.navigate(UrlKey("https://play.google.com/store/apps/developer?id=Example+Developer"))
                true
            }
        }
        Preference {
            key("privacy_policy")
            titleRes(R.string.pref_title_privacy_policy)
            summaryRes(R.string.pref_summary_privacy_policy)
            onClick {
                // Unlike the other three rows, this key has no about_ prefix, and changing any key
                // changes the identity of that row.
                travelerRouter.navigate(UrlKey("https://sites.google.com/view/oneplusgestures-privacypolicy"))
                true
            }
        }
    }

}
