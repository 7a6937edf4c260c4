/*
 * Keeps a list of installed apps, each marked with whether it is blacklisted. The list is rebuilt
 * whenever the blacklist's package names change. The toggle and menu actions only write to
 * UserBlacklist, and the screen updates through that same stream.
 */
package com.rallazo.vivid.ui.userblacklist

import com.rallazo.essentials.apps.AppStore
import com.rallazo.essentials.ui.mvrx.MvRxViewModel
import com.rallazo.essentials.util.InitialArgs
import com.rallazo.essentials.util.coroutineScope
import com.rallazo.essentials.util.ext.RxSchedulers
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.data.UserBlacklist
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.asSingle
import java.util.concurrent.TimeUnit

class UserBlacklistViewModel(
    private val userBlacklist: UserBlacklist,
    private val appStore: AppStore
) : MvRxViewModel<UserBlacklistState>(UserBlacklistState()) {

    override fun onInitialize(initialArgs: InitialArgs) {
        super.onInitialize(initialArgs)
        // The installed-apps load runs once as a coroutine, and each new blacklist emission then
        // rebuilds the entries against that single app list.
        Observables.combineLatest(
            coroutineScope.async {
                appStore.getInstalledApps()
            }.asSingle(RxSchedulers.computation).a(500, TimeUnit.MILLISECONDS).toObservable(),
            userBlacklist.observePackageNames()
        ).subscribe { (apps) ->
            setState {
                copy(
                    apps = apps.asSequence().map {
                        // The blacklist flag is looked up again for each app here, because the
                        // emitted package names are ignored by the destructuring.
                        AppEntry(it, userBlacklist.isBlacklisted(it.packageName))
                    }.toList(),
                    loading = false
                )
            }
        }.disposeBy(scope)
    }

    fun toggleBlacklisted(entry: AppEntry) {
        // The entry's current flag decides the direction, so calling this flips the app's state.
        if (!entry.blacklisted) {
            userBlacklist.addPackageName(entry.app.packageName)
        } else {
            userBlacklist.removePackageName(entry.app.packageName)
        }
    }

    fun onMenuItemSelected(itemId: Int) {
        when (itemId) {
            R.id.action_select_all -> {

                // Adds every app currently in state, including ones already blacklisted.
                withState { state ->
                    userBlacklist.addPackageNames(state.apps.map { it.app.packageName })
                }
            }
            R.id.action_deselect_all -> {
                userBlacklist.clearPackageNames()
            }
        }
    }
}
