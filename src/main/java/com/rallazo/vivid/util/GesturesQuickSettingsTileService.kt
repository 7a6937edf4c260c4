/*
 * A quick settings tile that shows and toggles the gestures-enabled preference. While listening,
 * it follows the preference on the main thread and redraws the tile's state and icon. A click only
 * flips the stored value; the redraw then arrives through the same subscription.
 */
package com.rallazo.vivid.util

import android.graphics.drawable.Icon
import android.service.quicksettings.Tile
import com.rallazo.essentials.data.base.EsTileService
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.injekt.inject
import com.rallazo.kprefs.rx.asObservable
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.Prefs

class GesturesQuickSettingsTileService : EsTileService() {

  private val prefs by inject<Prefs>()
  private val schedulers by inject<AppSchedulers>()

  override fun onStartListening() {
    super.onStartListening()
    // The subscription is disposed by listeningScope, so it lives only while the tile is
    // listening.
    prefs.gesturesEnabled.asObservable()
      .observeOn(schedulers.main)
      .subscribe { updateTile(it) }
      .disposeBy(listeningScope)
  }

  override fun onClick() {
    super.onClick()
    prefs.gesturesEnabled.set(!prefs.gesturesEnabled.get())
  }

  private fun updateTile(enabled: Boolean) {
    // When qsTile is null, nothing is drawn.
    qsTile?.apply {
      val iconRes = if (enabled) R.drawable.ic_gesture else R.drawable.ic_gesture_disabled
      state = if (enabled) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
      icon = Icon.createWithResource(this@GesturesQuickSettingsTileService, iconRes)
      // Pushes the new state and icon to the system; the edits above are not shown until this
      // call.
      updateTile()
    }
  }
}
