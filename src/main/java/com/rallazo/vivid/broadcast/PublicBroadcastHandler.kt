/*
 * Links the gesturesEnabled preference to public broadcast intents in both directions. Incoming
 * ON, OFF and TOGGLE actions rewrite the preference. Every value the preference emits is resent as
 * a sticky GESTURES_STATE_CHANGED broadcast carrying a boolean extra. Both subscriptions start in
 * start and are disposed with the service scope. Because of this, a change caused by an incoming
 * broadcast also reaches outside listeners through the second stream.
 */
package com.rallazo.vivid.broadcast

import android.content.Context
import android.content.Intent
import com.rallazo.essentials.app.AppService
import com.rallazo.essentials.util.BroadcastFactory
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.Prefs

@Inject
@ApplicationScope
class PublicBroadcastHandler(
    private val broadcastFactory: BroadcastFactory,
    private val context: Context,
    private val prefs: Prefs
) : AppService() {

    override fun start() {
        broadcastFactory.create(
            ACTION_TURN_GESTURES_ON,
            ACTION_TURN_GESTURES_OFF,
            ACTION_TOGGLE_GESTURES
        )
            .map { it.action!! }
            .subscribe { updateGesturesState(it) }
            .disposeBy(scope)

        prefs.gesturesEnabled.asObservable()
            .subscribe { updateStickyState(it) }
            .disposeBy(scope)
    }

    private fun updateStickyState(enabled: Boolean) {
        // Sticky, so a receiver that registers later still gets the most recent state, not only
        // changes made after it registered.
        context.sendStickyBroadcast(
            Intent(ACTION_GESTURES_STATE_CHANGED).apply {
                putExtra(EXTRA_GESTURES_ENABLED, enabled)
            }
        )
    }

    private fun updateGesturesState(action: String) {
        val gesturesEnabled = prefs.gesturesEnabled
        when (action) {
            ACTION_TURN_GESTURES_ON -> gesturesEnabled.set(true)
            ACTION_TURN_GESTURES_OFF -> gesturesEnabled.set(false)
            // Reads the stored value and writes its inverse, e.g. stored true becomes false, which
            // then triggers a state broadcast with false.
            ACTION_TOGGLE_GESTURES -> gesturesEnabled.set(!prefs.gesturesEnabled.get())
            else -> error("unknown action $action")
        }
    }

    companion object {
        /**
         * These action strings are the public contract that BroadcastsController displays and
         * other apps send or listen for.
         */
        const val ACTION_TURN_GESTURES_ON = "com.rallazo.vivid.TURN_GESTURES_ON"
        const val ACTION_TURN_GESTURES_OFF = "com.rallazo.vivid.TURN_GESTURES_OFF"
        const val ACTION_TOGGLE_GESTURES = "com.rallazo.vivid.TOGGLE_GESTURES"
        const val ACTION_GESTURES_STATE_CHANGED = "com.rallazo.vivid.GESTURES_STATE_CHANGED"
        const val EXTRA_GESTURES_ENABLED = "gestures_enabled"
    }

}
