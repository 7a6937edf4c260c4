/*
 * Provides this package's ScreenStateProvider, which depends on the essentials hidenavbar class of
 * the same name. link resolves the BroadcastFactory, the KeyguardManager and that other provider
 * once, by type key. Linked builds a new instance from them on each get. No scope is declared, so
 * nothing here keeps a single instance.
 */
package com.rallazo.vivid.util

import android.app.KeyguardManager
import com.rallazo.essentials.util.BroadcastFactory

public object ScreenStateProvider__Binding : com.rallazo.injekt.UnlinkedBinding<ScreenStateProvider>()
    {
  private val broadcastFactoryKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<BroadcastFactory>()))

  private val keyguardManagerKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<KeyguardManager>()))

  /**
   * The name is fully qualified because the bare name in this package means the class being built,
   * so a short name would key it to itself.
   */
  private val screenStateProviderKey: com.rallazo.injekt.Key =
      com.rallazo.injekt.keyOf(com.rallazo.injekt.asType(kotlin.reflect.typeOf<com.rallazo.essentials.hidenavbar.ScreenStateProvider>()))

  public override
      fun link(linker: com.rallazo.injekt.Linker): com.rallazo.injekt.LinkedBinding<ScreenStateProvider>
      = Linked(linker.get(broadcastFactoryKey), linker.get(keyguardManagerKey),
      linker.get(screenStateProviderKey))

  private
      class Linked(
      private val broadcastFactoryBinding: com.rallazo.injekt.LinkedBinding<BroadcastFactory>,
      private val keyguardManagerBinding: com.rallazo.injekt.LinkedBinding<KeyguardManager>,
      private
      val
      screenStateProviderBinding: com.rallazo.injekt.LinkedBinding<com.rallazo.essentials.hidenavbar.ScreenStateProvider>,
  ) : com.rallazo.injekt.LinkedBinding<ScreenStateProvider>() {
    public override
        fun `get`(parameters: () -> com.rallazo.injekt.Parameters): ScreenStateProvider =
        ScreenStateProvider(broadcastFactoryBinding(), keyguardManagerBinding(),
        screenStateProviderBinding())
  }
}
