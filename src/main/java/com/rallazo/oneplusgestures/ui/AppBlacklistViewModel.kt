/*
 * Builds the screen state listing installed apps, each marked if its package is blacklisted.
 * onInitialize combines a one-shot installed-apps load, started as a coroutine and turned into a
 * Single through a with 500 milliseconds, with the blacklist's package-name stream. Each emission
 * rebuilds every entry and clears loading. Toggles and menu actions only change appBlacklist, and
 * the next blacklist emission redraws the list.
 */
package com.rallazo.oneplusgestures.ui

import androidx.annotation.IdRes
import com.rallazo.essentials.apps.AppStore
import com.rallazo.essentials.ui.mvrx.MvRxViewModel
import com.rallazo.essentials.util.SavedState
import com.rallazo.essentials.util.coroutineScope
import com.rallazo.essentials.util.threading.AppSchedulers
import com.rallazo.oneplusgestures.R
import com.rallazo.oneplusgestures.data.AppBlacklist
import com.rallazo.scopes.rx.disposeBy
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.asSingle

class AppBlacklistViewModel(
    private val appBlacklist: AppBlacklist,
    private val appStore: AppStore
) : MvRxViewModel<AppBlacklistState>(AppBlacklistState()) {

    override fun onInitialize(savedState: SavedState?) {
        super.onInitialize(savedState)
        Observables
            .combineLatest(
                coroutineScope.async { appStore.getInstalledApps() }
                    .asSingle(AppSchedulers.dispatcher())
                    .a(500, TimeUnit.MILLISECONDS)
                    .toObservable(),
                appBlacklist.observePackageNames()
            )
            .subscribe { (apps, _) ->
                setState {
                    copy(
                        entries = apps.asSequence()
                            .map { app ->
                                AppBlacklistEntry(
                                    app = app,
                                    checked = appBlacklist.isBlacklisted(app.packageName)
                                )
                            }
                            .toList(),
                        loading = false
                    )
                }
            }
            .disposeBy(scope)
    }

    fun onEntryToggled(entry: AppBlacklistEntry) {
        // An unchecked entry is added and a checked one removed, so the new state is the inverse
        // of the entry's current checked flag.
        if (!entry.checked) {
            appBlacklist.addPackage(entry.app.packageName)
        } else {
            appBlacklist.removePackage(entry.app.packageName)
        }
    }

    fun onActionSelected(@IdRes actionId: Int) {
        when (actionId) {
            // This adds only the packages now in state; with no entries loaded yet, it adds an
            // empty list.
            R.id.action_select_all -> withState { state ->
                appBlacklist.addAll(state.entries.map { it.app.packageName })
            }
            R.id.action_deselect_all -> appBlacklist.clearAll()
        }
    }

}
