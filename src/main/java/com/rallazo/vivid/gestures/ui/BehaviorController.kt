/*
 * Builds the behavior settings screen as a list of preferences bound to Prefs values, and handles
 * choosing a media app. Seek bars and checkboxes read and write their prefs through fromPref. The
 * media app row opens the app picker with RESULT_CODE_MEDIA_APP. The subscription made in onCreate
 * listens for AppInfo results under that same code and stores the chosen package name in
 * prefs.mediaApp, which the row reads to build its summary.
 */
package com.rallazo.vivid.gestures.ui

import android.os.Bundle
import com.rallazo.director.scopes.destroy
import com.rallazo.epoxyprefs.CheckboxPreference
import com.rallazo.epoxyprefs.Preference
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.epoxyprefs.SeekBarPreference
import com.rallazo.essentials.apps.AppInfo
import com.rallazo.essentials.apps.AppStore
import com.rallazo.essentials.apps.ui.AppPickerKey
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.essentials.util.UnitValueTextProvider
import com.rallazo.essentials.util.string
import com.rallazo.essentials.util.unitValueTextProvider
import com.rallazo.essentials.util.ext.dependency
import com.rallazo.essentials.util.ext.fromPref
import com.rallazo.essentials.util.ext.results
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.traveler.navigate
import com.rallazo.vivid.data.Prefs
import kotlinx.coroutines.runBlocking

class BehaviorController : PrefsController() {

    override val toolbarTitleRes: Int
        get() = R.string.pref_title_behavior

    private val appStore by inject<AppStore>()
    private val prefs by inject<Prefs>()
    private val schedulers by inject<AppSchedulers>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed once per controller creation and disposed on destroy; each result is moved to
        // the main scheduler before being written, and only its package name is kept, not the
        // whole AppInfo.
        travelerRouter.results<AppInfo>(RESULT_CODE_MEDIA_APP)
            .observeOn(schedulers.main)
            .subscribe { prefs.mediaApp.set(it.packageName) }
            .disposeBy(destroy)
    }

    override fun epoxyController() = epoxyController {
        // Range is 10 to 50 dp in steps of 5, so the bar offers nine values: 10, 15, …, 50.
        SeekBarPreference {
            fromPref(prefs.minSwipeDistance)
            titleRes(R.string.pref_title_min_swipe_distance)
            summaryRes(R.string.pref_summary_min_swipe_distance)
            unitValueTextProvider(activity, UnitValueTextProvider.Unit.DP)
            max(50)
            min(10)
            incValue(5)
        }

        // The double tap window runs from 200 to 500 ms in 50 ms steps, seven positions.
        SeekBarPreference {
            fromPref(prefs.doubleTapTime)
            titleRes(R.string.pref_title_double_tap_time)
            summaryRes(R.string.pref_summary_double_tap_time)
            unitValueTextProvider(activity, UnitValueTextProvider.Unit.MILLIS)
            max(500)
            min(200)
            incValue(50)
        }

        // Hold time spans 150 to 750 ms in 50 ms steps, thirteen positions.
        SeekBarPreference {
            fromPref(prefs.holdTime)
            titleRes(R.string.pref_title_hold_time)
            summaryRes(R.string.pref_summary_hold_time)
            unitValueTextProvider(activity, UnitValueTextProvider.Unit.MILLIS)
            max(750)
            min(150)
            incValue(50)
        }

        CheckboxPreference {
            fromPref(prefs.systemHapticFeedback)
            titleRes(R.string.pref_title_system_haptic_feedback)
            summaryRes(R.string.pref_summary_system_haptic_feedback)
        }

        SeekBarPreference {
            fromPref(prefs.customHapticFeedback)
            titleRes(R.string.pref_title_custom_haptic_feedback)
            summaryRes(R.string.pref_summary_custom_haptic_feedback)
            // Declared as depending on systemHapticFeedback with the value false, which links this
            // 0 to 10 bar to the system feedback checkbox being off.
            dependency(prefs.systemHapticFeedback, false)
            max(10)
            min(0)
        }

        CheckboxPreference {
            fromPref(prefs.playSound)
            titleRes(R.string.pref_title_play_sound)
            summaryRes(R.string.pref_summary_play_sound)
        }

        CheckboxPreference {
            fromPref(prefs.showToast)
            titleRes(R.string.pref_title_show_toast)
            summaryRes(R.string.pref_summary_show_toast)
        }

        // an app that can't be resolved anymore shows an empty name
        val mediaAppName =
            prefs.mediaApp.get()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // runBlocking holds the thread building the list until the suspend name lookup
                    // returns, and any throwable from it becomes an empty name. An empty stored
                    // value skips the lookup entirely and falls through to the action_none text.
                    runBlocking {
                        try {
                            appStore.getAppInfo(it).appName
                        } catch (e: Throwable) {
                            ""
                        }
                    }
                }
                ?: string(R.string.action_none)

        Preference {
            key(prefs.mediaApp.key)
            titleRes(R.string.pref_title_media_app)
            summary(string(R.string.pref_summary_media_app, mediaAppName))
            onClick {
                // The picker is opened with RESULT_CODE_MEDIA_APP so that its result reaches the
                // subscription made in onCreate.
                travelerRouter.navigate(
                    AppPickerKey(RESULT_CODE_MEDIA_APP),
                    NavOptions().horizontal()
                )
                true
            }
        }
    }

    companion object {
        /**
         * The navigate call and the results subscription must use this same code, or the picker's
         * answer is never stored.
         */
        private const val RESULT_CODE_MEDIA_APP = 102
    }
}
