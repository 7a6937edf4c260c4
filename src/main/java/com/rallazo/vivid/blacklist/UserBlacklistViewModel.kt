/*
 * Builds the blacklist screen state by pairing the installed apps with the stored blacklist, and
 * turns user actions into blacklist edits. The installed-app list is fetched once on the io
 * dispatcher, while the blacklist stream can emit again. Each blacklist change therefore
 * recomputes every entry's flag without reloading the apps.
 */
package com.rallazo.vivid.blacklist

import androidx.lifecycle.viewModelScope
import com.rallazo.essentials.apps.AppStore
import com.rallazo.essentials.ui.mvrx.MvRxViewModel
import com.rallazo.essentials.util.AppDispatchers
import com.rallazo.injekt.Inject
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.asSingle

@Inject
class UserBlacklistViewModel(
  private val appStore: AppStore,
  appDispatchers: AppDispatchers,
  private val userBlacklist: UserBlacklist
) : MvRxViewModel<UserBlacklistState>(UserBlacklistState()) {

  init {
    execute(
      Observables.combineLatest(
        viewModelScope.async { appStore.getInstalledApps() }.asSingle(appDispatchers.io)
          .toObservable(),
        userBlacklist.getBlacklist()
      )
        .map { (installedApps, blacklist) ->
          installedApps.map { appInfo ->
            AppBlacklistEntry(appInfo, appInfo.packageName in blacklist)
          }
        }
    ) {
      copy(entries = it)
    }
  }

  fun entryClicked(entry: AppBlacklistEntry) {
    // This toggles the entry: a blacklisted package is removed, and any other package is added.
    if (!entry.blacklisted) {
      userBlacklist.putPackage(entry.appInfo.packageName)
    } else {
      userBlacklist.removePackage(entry.appInfo.packageName)
    }
  }

  fun selectAllClicked() = withState {
    // If entries are not loaded yet, this returns without changing the blacklist.
    userBlacklist.putAllPackages(it.entries()?.map { it.appInfo.packageName } ?: return@withState)
  }

  fun deselectAllClicked() {
    userBlacklist.clear()
  }

}
