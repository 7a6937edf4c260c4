// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.data.base

import android.service.quicksettings.TileService
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.scopes.ReusableScope
import com.rallazo.scopes.Scope

/**
 * A quick settings tile service that owns a ServiceScope component and a [listeningScope] that
 * ends each time the tile stops listening.
 */
abstract class EsTileService : TileService(), ComponentOwner {
  override val component: Component by lazy { serviceComponent() }

  private val listening = ReusableScope()
  val listeningScope: Scope get() = listening

  override fun onStopListening() {
    listening.clear()
    super.onStopListening()
  }

  override fun onDestroy() {
    listening.clear()
    super.onDestroy()
  }
}
