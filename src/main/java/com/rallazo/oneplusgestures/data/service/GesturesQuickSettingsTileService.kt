/*
 * Shows and toggles the gesturesEnabled preference as a quick settings tile. While the tile is
 * listening, it subscribes to the preference on the main thread and redraws the tile for each
 * value. A click only writes the inverted value, and the redraw arrives through that subscription.
 * The subscription is ended when listening stops.
 */
package com.rallazo.oneplusgestures.data.service

import android.annotation.TargetApi
import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import com.rallazo.essentials.util.rx.DisposableScopeProvider
import com.rallazo.essentials.util.rx.DisposableScopeProviderImpl
import com.rallazo.oneplusgestures.R
import com.rallazo.oneplusgestures.app.App
import com.rallazo.oneplusgestures.app.AppComponent
import com.rallazo.oneplusgestures.data.prefs.AppPrefs
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Quick settings manual control
 */
@TargetApi(Build.VERSION_CODES.N)
class GesturesQuickSettingsTileService : TileService(),
    DisposableScopeProvider by DisposableScopeProviderImpl() {

    @Inject
    lateinit var prefs: AppPrefs

    override fun onCreate() {
        ((application as App).component as AppComponent).inject(this)
        super.onCreate()
    }

    override fun onStartListening() {
        super.onStartListening()
        // The first value redraws the tile straight away, and each later change, including one
        // made by onClick, redraws it again.
        prefs.gesturesEnabled.asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Boolean>(this))
            .subscribe(this::updateTile)
    }

    override fun onClick() {
        super.onClick()
        // The tile is not redrawn here; the preference change reaches updateTile through the
        // subscription made in onStartListening.
        prefs.gesturesEnabled.set(!prefs.gesturesEnabled.get())
    }

    override fun onStopListening() {
        // This ends the scope that the onStartListening subscription is bound to through
        // AutoDispose, so no tile updates follow a stop.
        unsubscribe()
        super.onStopListening()
    }

    /**
     * true maps to STATE_ACTIVE with ic_gesture, and false maps to STATE_INACTIVE with
     * ic_gesture_disabled. Changes to qsTile appear only once updateTile() is called.
     */
    private fun updateTile(gesturesEnabled: Boolean) {
        val tile = qsTile
        val icon = if (gesturesEnabled) R.drawable.ic_gesture else R.drawable.ic_gesture_disabled
        tile.state = if (gesturesEnabled) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        tile.icon = Icon.createWithResource(this, icon)
        tile.updateTile()
    }

}
