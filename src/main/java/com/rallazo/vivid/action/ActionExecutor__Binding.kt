/*
 * Builds ActionExecutor instances for the injekt container from thirteen dependencies. The object
 * keeps one lookup key per constructor dependency. link turns each key into a LinkedBinding
 * through the Linker and passes them, in constructor order, into a Linked instance. Each get call
 * on Linked then invokes those bindings and feeds the results to the ActionExecutor constructor.
 * Linking has to happen before any get, and scope reports ServiceScope as the scope of this
 * binding.
 */
package com.rallazo.vivid.action

import android.content.Context
import android.media.AudioManager
import android.view.inputmethod.InputMethodManager
import com.rallazo.essentials.shell.Shell
import com.rallazo.essentials.util.AppDispatchers
import com.rallazo.essentials.util.Toaster
import com.rallazo.injekt.HasScope
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.android.ServiceScope
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.data.Settings
import com.rallazo.vivid.permission.PermissionHelper
import com.rallazo.vivid.screenunlocker.ScreenUnlocker
import com.rallazo.vivid.util.CurrentAppProvider
import com.rallazo.vivid.util.GlobalActions
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object ActionExecutor__Binding : UnlinkedBinding<ActionExecutor>() , HasScope {
  /**
   * Each key pairs a type with a null qualifier, so a lookup matches only an unqualified binding
   * of exactly that type; a constructor dependency gets a key of its own.
   */
  private val actionStoreKey = keyOf(typeOf<ActionStore>().asType(), null)
  private val audioManagerKey = keyOf(typeOf<AudioManager>().asType(), null)
  private val contextKey = keyOf(typeOf<Context>().asType(), null)
  private val dispatchersKey = keyOf(typeOf<AppDispatchers>().asType(), null)
  private val currentAppProviderKey = keyOf(typeOf<CurrentAppProvider>().asType(), null)
  private val globalActionsKey = keyOf(typeOf<GlobalActions>().asType(), null)
  private val inputMethodManagerKey = keyOf(typeOf<InputMethodManager>().asType(), null)
  private val permissionHelperKey = keyOf(typeOf<PermissionHelper>().asType(), null)
  private val prefsKey = keyOf(typeOf<Prefs>().asType(), null)
  private val screenUnlockerKey = keyOf(typeOf<ScreenUnlocker>().asType(), null)
  private val settingsKey = keyOf(typeOf<Settings>().asType(), null)
  private val shellKey = keyOf(typeOf<Shell>().asType(), null)
  private val toasterKey = keyOf(typeOf<Toaster>().asType(), null)
  /**
   * Reports ServiceScope as this binding's scope; how instances are cached or reused within it is
   * decided by injekt, not here.
   */
  override val scope: KClass<out Annotation> = ServiceScope::class
  /**
   * Resolves all thirteen dependencies once, at link time. The arguments are positional, so their
   * order must match the Linked parameter list; swapping two of the same type would go unnoticed
   * by the compiler.
   */
  override fun link(linker: Linker): LinkedBinding<ActionExecutor> = Linked(
      linker.get(actionStoreKey),
  linker.get(audioManagerKey),
  linker.get(contextKey),
  linker.get(dispatchersKey),
  linker.get(currentAppProviderKey),
  linker.get(globalActionsKey),
  linker.get(inputMethodManagerKey),
  linker.get(permissionHelperKey),
  linker.get(prefsKey),
  linker.get(screenUnlockerKey),
  linker.get(settingsKey),
  linker.get(shellKey),
  linker.get(toasterKey)
  )
  /**
   * Holds the already resolved bindings, so creating an instance never repeats a key lookup.
   */
  private class Linked(
    private val actionStoreBinding: LinkedBinding<ActionStore>,
  private val audioManagerBinding: LinkedBinding<AudioManager>,
  private val contextBinding: LinkedBinding<Context>,
  private val dispatchersBinding: LinkedBinding<AppDispatchers>,
  private val currentAppProviderBinding: LinkedBinding<CurrentAppProvider>,
  private val globalActionsBinding: LinkedBinding<GlobalActions>,
  private val inputMethodManagerBinding: LinkedBinding<InputMethodManager>,
  private val permissionHelperBinding: LinkedBinding<PermissionHelper>,
  private val prefsBinding: LinkedBinding<Prefs>,
  private val screenUnlockerBinding: LinkedBinding<ScreenUnlocker>,
  private val settingsBinding: LinkedBinding<Settings>,
  private val shellBinding: LinkedBinding<Shell>,
  private val toasterBinding: LinkedBinding<Toaster>
  ) : LinkedBinding<ActionExecutor>() {
    // The parameters lambda is never called. Each call invokes every dependency binding and passes
    // the results positionally to a new ActionExecutor, so the order must follow its constructor.
    override fun get(parameters: () -> Parameters): ActionExecutor = ActionExecutor(
      actionStoreBinding.invoke(),
    audioManagerBinding.invoke(),
    contextBinding.invoke(),
    dispatchersBinding.invoke(),
    currentAppProviderBinding.invoke(),
    globalActionsBinding.invoke(),
    inputMethodManagerBinding.invoke(),
    permissionHelperBinding.invoke(),
    prefsBinding.invoke(),
    screenUnlockerBinding.invoke(),
    settingsBinding.invoke(),
    shellBinding.invoke(),
    toasterBinding.invoke()
    )
  }
}
