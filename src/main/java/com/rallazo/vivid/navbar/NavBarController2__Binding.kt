/*
 * Builds NavBarController2 for the injekt container under ApplicationScope. link resolves the six
 * dependencies once (the KPrefs under the NavBar qualifier, the others unqualified); each get calls
 * them in constructor order.
 */
package com.rallazo.vivid.navbar

import android.app.Application
import android.app.KeyguardManager
import com.rallazo.essentials.hidenavbar.NavBar
import com.rallazo.essentials.util.BroadcastFactory
import com.rallazo.injekt.HasScope
import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.kprefs.KPrefs
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object NavBarController2__Binding : UnlinkedBinding<NavBarController2>(), HasScope {
  /**
   * The keys are built once, when the object initialises; typeOf keeps the full type, and null
   * marks the dependency as unqualified.
   */
  private val applicationKey: Key = keyOf(typeOf<Application>().asType(), null)
  private val broadcastFactoryKey: Key = keyOf(typeOf<BroadcastFactory>().asType(), null)
  private val keyguardManagerKey: Key = keyOf(typeOf<KeyguardManager>().asType(), null)
  private val nonSdkInterfacesHelperKey: Key = keyOf(typeOf<NonSdkInterfacesHelper2>().asType(), null)
  private val navBarPrefsKey: Key = keyOf(typeOf<KPrefs>().asType(), NavBar)
  private val overscanHelperKey: Key = keyOf(typeOf<OverscanHelper2>().asType(), null)

  override val scope: KClass<out Annotation> = ApplicationScope::class

  /**
   * The dependency bindings are resolved once here; the argument order must follow the parameter
   * order of Linked.
   */
  override fun link(linker: Linker): LinkedBinding<NavBarController2> = Linked(
      linker.get(applicationKey),
      linker.get(broadcastFactoryKey),
      linker.get(keyguardManagerKey),
      linker.get(nonSdkInterfacesHelperKey),
      linker.get(navBarPrefsKey),
      linker.get(overscanHelperKey)
  )

  /**
   * Holds the resolved bindings so that each get skips the linker lookups.
   */
  private class Linked(
    private val applicationBinding: LinkedBinding<Application>,
    private val broadcastFactoryBinding: LinkedBinding<BroadcastFactory>,
    private val keyguardManagerBinding: LinkedBinding<KeyguardManager>,
    private val nonSdkInterfacesHelperBinding: LinkedBinding<NonSdkInterfacesHelper2>,
    private val navBarPrefsBinding: LinkedBinding<KPrefs>,
    private val overscanHelperBinding: LinkedBinding<OverscanHelper2>
  ) : LinkedBinding<NavBarController2>() {
    // parameters is ignored; each call invokes all six bindings in constructor order and
    // constructs a new NavBarController2.
    override fun get(parameters: () -> Parameters): NavBarController2 = NavBarController2(
        applicationBinding(),
        broadcastFactoryBinding(),
        keyguardManagerBinding(),
        nonSdkInterfacesHelperBinding(),
        navBarPrefsBinding(),
        overscanHelperBinding()
    )
  }
}
