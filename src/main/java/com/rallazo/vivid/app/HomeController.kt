/*
 * Builds the home settings list and keeps two feature prefs consistent with the permissions the
 * app actually holds. On create, it listens for the gesture-permission result and turns gestures
 * on only after a positive result. It then forces gestures and nav-bar hiding off when their
 * permission is missing. The permission screen is reached in two ways: automatically, once, on
 * first start from onAttach, or when the user flips the gestures switch. Both ways use
 * RESULT_CODE_GESTURE_PERMISSIONS, so either outcome lands in the same subscription. The other
 * rows only navigate to their own screens.
 */
package com.rallazo.vivid.app

import android.os.Build
import android.os.Bundle
import android.view.View
import com.rallazo.director.scopes.destroy
import com.rallazo.epoxyprefs.Preference
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.epoxyprefs.SwitchPreference
import com.rallazo.essentials.securesettings.SecureSettingsHelper
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.none
import com.rallazo.essentials.ui.traveler.key.UrlKey
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.essentials.util.ext.fromPref
import com.rallazo.essentials.util.ext.results
import com.rallazo.essentials.util.ext.viewLifecycleScope
import com.rallazo.injekt.inject
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.traveler.navigate
import com.rallazo.vivid.blacklist.BlacklistKey
import com.rallazo.vivid.broadcast.BroadcastsKey
import com.rallazo.vivid.data.Flag
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.ui.BehaviorKey
import com.rallazo.vivid.gestures.ui.EffectKey
import com.rallazo.vivid.gestures.ui.TriggersKey
import com.rallazo.vivid.navbar.NavBarKey
import com.rallazo.vivid.permission.PermissionHelper
import com.rallazo.vivid.permission.PermissionKey
import com.rallazo.oneplusgestures.R
import kotlinx.coroutines.launch

class HomeController : PrefsController() {

    private val prefs: Prefs by inject()
    private val permissionHelper: PermissionHelper by inject()
    private val schedulers: AppSchedulers by inject()
    private val secureSettingsHelper: SecureSettingsHelper by inject()

    override val usePreferenceDividerDecoration: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a true result enables gestures, and a false result leaves the pref as it was. The
        // update runs on the main scheduler, and the subscription is disposed when the controller
        // is destroyed, so results after that are not applied.
        travelerRouter.results<Boolean>(RESULT_CODE_GESTURE_PERMISSIONS)
            .filter { it }
            .observeOn(schedulers.main)
            .subscribe { prefs.gesturesEnabled.set(true) }
            .disposeBy(destroy)

        // This check runs on every create, so a revoked permission is caught. For example,
        // gesturesEnabled true with no gesture permission becomes false here.
        if (!permissionHelper.hasGesturePermissions()) {
            prefs.gesturesEnabled.set(false)
        }

        // Hiding the nav bar is reconciled the same way, since it depends on being able to write
        // secure settings.
        if (!secureSettingsHelper.canWriteSecureSettings()) {
            prefs.hideNavBar.set(false)
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // firstStart is cleared before navigating, so the automatic prompt happens at most once,
        // even if the user leaves the permission screen without granting anything.
        if (prefs.firstStart.get() && !permissionHelper.hasGesturePermissions()) {
            prefs.firstStart.set(false)
            // Launched in viewLifecycleScope, so the navigation is bound to the lifecycle of the
            // attached view.
            viewLifecycleScope.launch {
                travelerRouter.navigate(
                    PermissionKey(
                        flags = Flag.GESTURE_PERMISSIONS,
                        resultCode = RESULT_CODE_GESTURE_PERMISSIONS
                    ), NavOptions().none()
                )
            }
        }
    }

    override fun epoxyController(): PreferenceEpoxyController = epoxyController {
        Preference {
            key("new_app")
            // This is a static row whose title and summary are literal strings, not resources.
            title("✨ New app: Nav Bar")
            summary("Finally make your navigation bar yours! " +
                    "Customize its buttons, add swipe gestures, set up smart actions, " +
                    "and choose your own colors. Make Android navigation work the way you want.")
            openUrlOnClick { "https://play.google.com/store/apps/details?id=com.rallazo.navbar&referrer=utm_source%3Dvivid%26utm_medium%3Dapp%26utm_campaign%3Dcross_promo" }
            iconRes(R.drawable.ic_nav_bar_app_icon)
        }
        SwitchPreference {
            // The switch reads and writes prefs.gesturesEnabled, the same pref that onCreate
            // resets and that the result subscription sets.
            fromPref(prefs.gesturesEnabled)
            titleRes(R.string.pref_title_gestures_enabled)
            onChange { shouldTurnOn ->
                if (shouldTurnOn && !permissionHelper.hasGesturePermissions()) {
                    travelerRouter.navigate(
                        PermissionKey(
                            flags = Flag.GESTURE_PERMISSIONS,
                            resultCode = RESULT_CODE_GESTURE_PERMISSIONS
                        )
                    )
                    false
                } else {
                    true
                }
            }
        }
        Preference {
            key("hide_nav_bar")
            summaryRes(R.string.pref_summary_nav_bar)
            titleRes(R.string.pref_title_nav_bar)
            onClick {
                // Android 13+ is served by the separate nav bar hider app
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    travelerRouter.navigate(UrlKey("https://play.google.com/store/apps/details?id=com.rallazo.navbarhider"))
                } else {
                    // Below API 33, the in-app NavBarKey screen is opened instead.
                    travelerRouter.navigate(NavBarKey())
                }
                true
            }
        }
        Preference {
            key("triggers")
            summaryRes(R.string.pref_summary_triggers)
            titleRes(R.string.pref_title_triggers)
            onClick {
                travelerRouter.navigate(TriggersKey())
                true
            }
        }
        Preference {
            key("effect")
            summaryRes(R.string.pref_summary_effect)
            titleRes(R.string.pref_title_effect)
            onClick {
                travelerRouter.navigate(EffectKey())
                true
            }
        }
        Preference {
            key("category_behavior")
            summaryRes(R.string.pref_summary_behavior)
            titleRes(R.string.pref_title_behavior)
            onClick {
                travelerRouter.navigate(BehaviorKey())
                true
            }
        }
        Preference {
            key("blacklist")
            summaryRes(R.string.pref_summary_blacklist)
            titleRes(R.string.pref_title_blacklist)
            onClick {
                travelerRouter.navigate(BlacklistKey())
                true
            }
        }
        Preference {
            key("broadcasts")
            summaryRes(R.string.pref_summary_broadcasts)
            titleRes(R.string.pref_title_broadcasts)
            onClick {
                travelerRouter.navigate(
                    BroadcastsKey()
                )
                true
            }
        }
        Preference {
            key("about")
            titleRes(R.string.pref_title_about)
            onClick {
                travelerRouter.navigate(AboutKey())
                true
            }
        }
    }

    private companion object {
        /**
         * Both PermissionKey navigations and the results stream in onCreate must use this same
         * value, or a grant would not reach the subscription that enables gestures.
         */
        private const val RESULT_CODE_GESTURE_PERMISSIONS = 100
    }

}
