// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.app

import com.rallazo.injekt.Name
import com.rallazo.scopes.MutableScope
import com.rallazo.scopes.Scope

/**
 * Work that lives as long as the app: the App starts each entry of the
 * `Map<KClass<out AppService>, AppService>` qualified by [AppServices] once, at start.
 */
abstract class AppService {
  /** Lives as long as the app. */
  val scope: Scope = MutableScope()

  open fun start() {
  }
}

/** Qualifier of the app services map; `AppServices` as a value is the companion. */
@Name(AppServices.Companion::class)
annotation class AppServices {
  companion object
}
