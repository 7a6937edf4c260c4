// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.data.base

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner

/** A started (not bound) service that owns a ServiceScope component. */
abstract class EsService : Service(), ComponentOwner {
  override val component: Component by lazy { serviceComponent() }

  override fun onBind(intent: Intent): IBinder? = null
}
