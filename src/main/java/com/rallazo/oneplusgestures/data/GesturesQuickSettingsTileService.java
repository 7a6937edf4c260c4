/*
 * Quick Settings tile that flips the gestures_enabled preference when tapped and shows its current
 * value. Prefs is resolved lazily through PrefsProvider the first time getPrefs() runs. While the
 * tile is listening, every value the preference emits is delivered on the m.d() scheduler to
 * updateTile, which sets state and icon together.
 */
package com.rallazo.oneplusgestures.data;

import android.annotation.TargetApi;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;

import com.rallazo.c.ag;
import com.rallazo.essentials.util.a.m;
import com.rallazo.oneplusgestures.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Tile and the quicksettings APIs used here exist only from API 24.
 */
@TargetApi(Build.VERSION_CODES.N)
public final class GesturesQuickSettingsTileService extends com.rallazo.essentials.a.a.c_2 {

    private final Lazy prefsLazy;

    public GesturesQuickSettingsTileService() {
        ag qualifier = null;
        Function0 params = null;
        prefsLazy = LazyKt.lazy(new PrefsProvider(this, qualifier, params));
    }

    private Prefs getPrefs() {
        return (Prefs) prefsLazy.getValue();
    }

    @Override
    public void onClick() {
        super.onClick();
        // Passes the negation of the value read by d() to a(), so two taps bring it back to where
        // it started.
        getPrefs().getGesturesEnabled().a(!getPrefs().getGesturesEnabled().d());
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        Observable<Boolean> observable = com.rallazo.d.b.a_2.a(getPrefs().getGesturesEnabled())
                .observeOn(m.d());
        Disposable disposable = observable.subscribe(this::updateTile);
        // disposed together with the scope of the base service
        com.rallazo.h.e.a_2.a(disposable, c());
    }

    private void updateTile(boolean isEnabled) {
        Tile qsTile = getQsTile();
        // getQsTile() can return null; the update is then skipped and a later emission tries
        // again.
        if (qsTile != null) {
            int iconRes = isEnabled ? R.drawable.ic_gesture : R.drawable.ic_gesture_disabled;

            qsTile.setState(isEnabled ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            qsTile.setIcon(Icon.createWithResource(this, iconRes));
            qsTile.updateTile();
        }
    }

}
