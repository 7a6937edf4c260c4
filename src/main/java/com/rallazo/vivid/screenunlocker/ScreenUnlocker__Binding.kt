/*
 * Binding that builds ScreenUnlocker from three dependencies. link looks up the BroadcastFactory,
 * Context and KeyguardManager bindings once by their keys and keeps them in Linked. get then
 * invokes each binding for a value and passes the values to the constructor.
 */
package com.rallazo.vivid.screenunlocker

import android.app.KeyguardManager
import android.content.Context
import com.rallazo.essentials.util.BroadcastFactory
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.keyOf

object ScreenUnlocker__Binding : UnlinkedBinding<ScreenUnlocker>() {
  private val broadcastFactoryKey = keyOf<BroadcastFactory>()
  private val contextKey = keyOf<Context>()
  private val keyguardManagerKey = keyOf<KeyguardManager>()

  override fun link(linker: Linker): LinkedBinding<ScreenUnlocker> {
    val broadcastFactoryBinding = linker.get(broadcastFactoryKey)
    val contextBinding = linker.get(contextKey)
    val keyguardManagerBinding = linker.get(keyguardManagerKey)
    return Linked(broadcastFactoryBinding, contextBinding, keyguardManagerBinding)
  }

  private class Linked(
    private val broadcastFactoryBinding: LinkedBinding<BroadcastFactory>,
    private val contextBinding: LinkedBinding<Context>,
    private val keyguardManagerBinding: LinkedBinding<KeyguardManager>
  ) : LinkedBinding<ScreenUnlocker>() {
    /**
     * Each call returns a new ScreenUnlocker and ignores the parameters. The argument order must
     * match the constructor: factory, context, then keyguard manager.
     */
    override operator fun get(parameters: () -> Parameters): ScreenUnlocker {
      return ScreenUnlocker(
          broadcastFactoryBinding(),
          contextBinding(),
          keyguardManagerBinding()
      )
    }
  }
}
