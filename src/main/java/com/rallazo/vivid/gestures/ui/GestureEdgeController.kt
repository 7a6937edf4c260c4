/*
 * Edits the gesture settings of one screen edge: an enable switch, a trigger height slider and one
 * row per gesture showing its bound action. The edge's config is observed from GesturesStore while
 * attached, and each emission rebuilds the list. Tapping a row stores that gesture in
 * selectedGesture and opens the action picker. The picker's result rewrites that gesture's entry
 * in the edge's map and clears the selection, which survives recreation through the saved instance
 * state.
 */
package com.rallazo.vivid.gestures.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.rallazo.director.scopes.detach
import com.rallazo.director.scopes.destroy
import com.rallazo.epoxyprefs.CategoryPreference
import com.rallazo.epoxyprefs.PreferenceEpoxyController
import com.rallazo.epoxyprefs.SeekBarPreference
import com.rallazo.epoxyprefs.SwitchPreference
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.essentials.util.string
import com.rallazo.essentials.util.UnitValueTextProvider
import com.rallazo.essentials.util.unitValueTextProvider
import com.rallazo.essentials.util.ext.andTrue
import com.rallazo.essentials.util.ext.results
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.traveler.navigate
import com.rallazo.vivid.action.ActionPickerKey
import com.rallazo.vivid.action.ActionPickerResult
import com.rallazo.vivid.action.ActionStore
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.Gesture
import com.rallazo.vivid.gestures.data.GestureEdgeConfig
import com.rallazo.vivid.gestures.data.GesturesStore

class GestureEdgeController : PrefsController() {

    /**
     * The gesture whose row opened the action picker; null when no pick is pending.
     */
    private var selectedGesture: Gesture? = null

    /**
     * Latest config for this edge; null until the store's first emission.
     */
    private var config: GestureEdgeConfig? = null

    private val actionStore: ActionStore by inject()
    private val gesturesStore: GesturesStore by inject()
    private val key: GestureEdgeKey by inject()
    private val prefs: Prefs by inject()
    private val schedulers: AppSchedulers by inject()

    override val toolbarTitleRes: Int
        get() = key.edge.titleRes

    override val toolbarMenuRes: Int
        get() = R.menu.controller_gesture_edge

    override val usePreferenceDividerDecoration: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedGesture = savedInstanceState?.getParcelable(KEY_SELECTED_GESTURE)

        travelerRouter
            .results<ActionPickerResult>(RESULT_CODE_ACTION_PICKER)
            .observeOn(schedulers.main)
            .subscribe { result ->
                selectedGesture?.let { selectedGesture ->
                    config?.let { config ->
                        gesturesStore.setGestures(key.edge, config.gestures.copy(
                            gestures = config.gestures.gestures
                                    .toMutableMap()
                                    .apply { remove(selectedGesture) }
                                    .apply {
                                        result?.action?.let {
                                            put(selectedGesture, it.key)
                                        }
                                    }
                        ))
                    }
                }

                // Cleared in every case so a later result cannot be applied to a stale gesture.
                selectedGesture = null
            }
            .disposeBy(destroy)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Observed only between attach and detach; each new config triggers a rebuild of the
        // models.
        gesturesStore.observe(key.edge)
            .observeOn(schedulers.main)
            .subscribe {
                config = it
                postInvalidate()
            }
            .disposeBy(detach)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_SELECTED_GESTURE, selectedGesture)
    }

    override fun epoxyController(): PreferenceEpoxyController = epoxyController {
        val config = config ?: return@epoxyController

        SwitchPreference {
            key("is_enabled")
            // Not persisted by the preference itself: the shown value comes from config, and
            // changes go straight to setEnabled on the store.
            isPersistent(false)
            defaultValue(config.isEnabled)
            titleRes(R.string.pref_title_gesture_edge_enabled)
            onChange<Boolean> {
                gesturesStore.setEnabled(key.edge, it)
                true
            }
        }

        CategoryPreference {
            key("category_trigger")
            titleRes(R.string.pref_category_trigger)
        }

        SeekBarPreference {
            // The key is per edge, and the default comes from the global trigger height
            // preference; the slider range is 1 to 100 dp.
            key("${config.edge.key}_trigger_height")
            defaultValue(prefs.triggerHeight.get())
            summaryRes(R.string.pref_summary_gesture_edge_trigger_height)
            titleRes(R.string.pref_title_gesture_edge_trigger_height)
            unitValueTextProvider(activity, UnitValueTextProvider.Unit.DP)
            max(100)
            min(1)
        }

        CategoryPreference {
            key("category_gestures")
            titleRes(R.string.pref_category_gestures)
        }

        // One row per gesture that is allowed and not excluded for this edge; the row text is the
        // bound action's title, or the none label when the gesture is unbound.
        Gesture.values()
            .filter { it.isAllowed() }
            .filterNot { it in config.edge.excludedGestures }
            .forEach { gesture ->
                Gesture(
                    gesture,
                    config.gestures[gesture]?.let { actionStore.createAction(it).title }
                        ?: string(R.string.action_none)
                ) {
                    // Set before navigating so the result handler knows which gesture to update;
                    // the edge's default action for this gesture is passed to the picker.
                    selectedGesture = gesture
                    travelerRouter.navigate(
                        ActionPickerKey(
                            defaultAction = key.edge.defaultGestures[gesture],
                            resultCode = RESULT_CODE_ACTION_PICKER
                        )
                    )
                }
            }
    }

    override fun onToolbarMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_reset_gestures -> gesturesStore.reset(key.edge).andTrue()
            else -> false
        }
    }

    companion object {
        private const val RESULT_CODE_ACTION_PICKER = 122356
        private const val KEY_SELECTED_GESTURE = "selected_gesture"
    }
}
