/*
 * Builds NavBarManager for the injekt container under ApplicationScope. link resolves the Prefs
 * binding and the KPrefs bound under the NavBar qualifier once; each get calls both and passes them
 * to the constructor.
 */
package com.rallazo.vivid.navbar

import com.rallazo.essentials.hidenavbar.NavBar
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
import com.rallazo.vivid.data.Prefs
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object NavBarManager__Binding : UnlinkedBinding<NavBarManager>(), HasScope {
  private val prefsKey: Key = keyOf(typeOf<Prefs>().asType(), null)
  private val navBarPrefsKey: Key = keyOf(typeOf<KPrefs>().asType(), NavBar)

  override val scope: KClass<out Annotation> = ApplicationScope::class

  override fun link(linker: Linker): LinkedBinding<NavBarManager> =
      Linked(linker.get(prefsKey), linker.get(navBarPrefsKey))

  private class Linked(
    private val prefsBinding: LinkedBinding<Prefs>,
    private val navBarPrefsBinding: LinkedBinding<KPrefs>
  ) : LinkedBinding<NavBarManager>() {
    override fun get(parameters: () -> Parameters): NavBarManager =
        NavBarManager(prefsBinding(), navBarPrefsBinding())
  }
}
