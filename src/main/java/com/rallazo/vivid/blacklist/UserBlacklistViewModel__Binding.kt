/*
 * Builds UserBlacklistViewModel for injekt. link looks up the three dependency bindings from the
 * linker once. The returned binding then calls them on every get and constructs a new view model
 * each time, ignoring the supplied parameters.
 */
package com.rallazo.vivid.blacklist

import com.rallazo.essentials.apps.AppStore
import com.rallazo.essentials.util.AppDispatchers
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.keyOf

object UserBlacklistViewModel__Binding : UnlinkedBinding<UserBlacklistViewModel>() {
  private val appStoreKey = keyOf<AppStore>()
  private val dispatchersKey = keyOf<AppDispatchers>()
  private val userBlacklistKey = keyOf<UserBlacklist>()

  /**
   * All three dependencies must be resolvable by the linker before any view model can be created.
   */
  override fun link(linker: Linker): LinkedBinding<UserBlacklistViewModel> {
    val appStoreBinding = linker.get(appStoreKey)
    val dispatchersBinding = linker.get(dispatchersKey)
    val userBlacklistBinding = linker.get(userBlacklistKey)
    return object : LinkedBinding<UserBlacklistViewModel>() {
      override fun get(parameters: () -> Parameters): UserBlacklistViewModel {
        return UserBlacklistViewModel(
          appStoreBinding(),
          dispatchersBinding(),
          userBlacklistBinding()
        )
      }
    }
  }
}
