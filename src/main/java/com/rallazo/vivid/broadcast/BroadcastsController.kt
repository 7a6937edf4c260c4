/*
 * Shows a settings screen listing the four public broadcast actions. Each row displays its action
 * string as the title. Tapping a row copies that string to the clipboard and shows a confirmation
 * toast.
 */
package com.rallazo.vivid.broadcast

import android.content.ClipboardManager
import com.rallazo.epoxyprefs.AbstractPreferenceModel
import com.rallazo.essentials.ui.prefs.PrefsController
import com.rallazo.essentials.util.Toaster
import com.rallazo.injekt.inject
import com.rallazo.epoxyprefs.Preference
import com.rallazo.oneplusgestures.R

class BroadcastsController : PrefsController() {

    private val clipboardManager by inject<ClipboardManager>()
    private val toaster by inject<Toaster>()

    override val toolbarTitleRes: Int get() = R.string.title_broadcasts

    /**
     * These literals repeat the constants in PublicBroadcastHandler and must stay identical to
     * them. Otherwise a copied action would not match any action the handler listens for or sends.
     */
    override fun epoxyController() = epoxyController {
        Preference {
            key("broadcast_turn_gestures_on")
            summaryRes(R.string.pref_summary_broadcast_turn_gestures_on)
            broadcast("com.rallazo.vivid.TURN_GESTURES_ON")
        }

        Preference {
            key("broadcast_turn_gestures_off")
            summaryRes(R.string.pref_summary_broadcast_turn_gestures_off)
            broadcast("com.rallazo.vivid.TURN_GESTURES_OFF")
        }

        Preference {
            key("broadcast_toggle_gestures")
            summaryRes(R.string.pref_summary_broadcast_toggle_gestures)
            broadcast("com.rallazo.vivid.TOGGLE_GESTURES")
        }

        Preference {
            key("broadcast_gestures_state_changed")
            summaryRes(R.string.pref_summary_broadcast_gestures_state_changed)
            broadcast("com.rallazo.vivid.GESTURES_STATE_CHANGED")
        }
    }

    /**
     * Uses the raw action as the row title so the user sees exactly what gets copied. The click
     * lambda returns true after copying and toasting.
     */
    private fun AbstractPreferenceModel.Builder<*>.broadcast(action: String) {
        title(action)
        onClick {
            clipboardManager.setText(action)
            toaster.toast(R.string.msg_copied_to_clipboard)
            true
        }
    }

}
