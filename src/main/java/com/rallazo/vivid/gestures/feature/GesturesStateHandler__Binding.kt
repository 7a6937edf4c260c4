/*
 * Builds GesturesStateHandler instances for the injekt container in two stages. link resolves six
 * dependency keys through the Linker into linked bindings. The resulting Linked object then calls
 * each binding on every get to supply the constructor arguments. link must run before any instance
 * can be produced.
 */
package com.rallazo.vivid.gestures.feature

import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.blacklist.UserBlacklist
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.util.CurrentAppProvider
import com.rallazo.vivid.util.KeyboardVisibilityDetector
import com.rallazo.vivid.util.ScreenStateProvider
import com.rallazo.vivid.util.SecureScreenDetector

object GesturesStateHandler__Binding : UnlinkedBinding<GesturesStateHandler>() {
  /**
   * Keys are created once with the object and reused on every link call.
   */
  private val currentAppProviderKey = keyOf<CurrentAppProvider>()

  private val keyboardVisibilityDetectorKey = keyOf<KeyboardVisibilityDetector>()

  private val prefsKey = keyOf<Prefs>()

  private val screenStateProviderKey = keyOf<ScreenStateProvider>()

  private val secureScreenDetectorKey = keyOf<SecureScreenDetector>()

  private val userBlacklistKey = keyOf<UserBlacklist>()

  /**
   * Each linker.get returns a LinkedBinding typed to match the corresponding Linked constructor
   * parameter.
   */
  override fun link(linker: Linker): LinkedBinding<GesturesStateHandler> = Linked(
      linker.get(currentAppProviderKey),
      linker.get(keyboardVisibilityDetectorKey),
      linker.get(prefsKey),
      linker.get(screenStateProviderKey),
      linker.get(secureScreenDetectorKey),
      linker.get(userBlacklistKey)
  )

  private class Linked(
    private val currentAppProviderBinding: LinkedBinding<CurrentAppProvider>,
    private val keyboardVisibilityDetectorBinding: LinkedBinding<KeyboardVisibilityDetector>,
    private val prefsBinding: LinkedBinding<Prefs>,
    private val screenStateProviderBinding: LinkedBinding<ScreenStateProvider>,
    private val secureScreenDetectorBinding: LinkedBinding<SecureScreenDetector>,
    private val userBlacklistBinding: LinkedBinding<UserBlacklist>
  ) : LinkedBinding<GesturesStateHandler>() {
    // Every call invokes each binding anew, so sharing of dependencies rests on those bindings'
    // own scoping; the parameters function is never invoked.
    override fun get(parameters: Function0<Parameters>): GesturesStateHandler =
        GesturesStateHandler(currentAppProviderBinding(),
          keyboardVisibilityDetectorBinding(),
          prefsBinding(),
          screenStateProviderBinding(), secureScreenDetectorBinding(),
          userBlacklistBinding()
          )
  }
}
