/*
 * Builds GesturesManager instances for the injekt container. A Key is kept for each constructor
 * dependency; link resolves every key to a LinkedBinding through the Linker, and the resulting
 * Linked object creates the manager by invoking each binding in constructor order. The binding
 * reports ServiceScope as its scope.
 */
package com.rallazo.vivid.gestures.feature

import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.injekt.HasScope
import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.Provider
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.android.ServiceScope
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.GesturesStore
import com.rallazo.vivid.util.DisplayInfo
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object GesturesManager__Binding : UnlinkedBinding<GesturesManager>(),
  HasScope {
  /**
   * Keys are built from the full reified type with a null name, so generic dependencies such as
   * Provider<GesturesView> differ from each other by type argument alone.
   */
  private val displayInfoKey: Key = keyOf(typeOf<DisplayInfo>().asType(), null)
  private val gesturesViewProviderKey: Key = keyOf(typeOf<Provider<GesturesView>>().asType(), null)
  private val effectProviderKey: Key = keyOf(typeOf<Provider<GestureEffect>>().asType(), null)
  private val stateHandlerKey: Key = keyOf(typeOf<GesturesStateHandler>().asType(), null)
  private val gesturesStoreKey: Key = keyOf(typeOf<GesturesStore>().asType(), null)
  private val layoutParamsFactoryKey: Key = keyOf(typeOf<LayoutParamsFactory>().asType(), null)
  private val prefsKey: Key = keyOf(typeOf<Prefs>().asType(), null)
  private val reattachHelperKey: Key = keyOf(typeOf<ReattachHelper>().asType(), null)
  private val schedulersKey: Key = keyOf(typeOf<AppSchedulers>().asType(), null)
  override val scope: KClass<out Annotation>
    get() = ServiceScope::class
  /**
   * Each key is looked up once at link time, so get only calls bindings that are already resolved.
   */
  override fun link(linker: Linker): LinkedBinding<GesturesManager> = Linked(
    displayInfoBinding = linker[displayInfoKey],
    gesturesViewProviderBinding = linker[gesturesViewProviderKey],
    effectProviderBinding = linker[effectProviderKey],
    stateHandlerBinding = linker[stateHandlerKey],
    gesturesStoreBinding = linker[gesturesStoreKey],
    layoutParamsFactoryBinding = linker[layoutParamsFactoryKey],
    prefsBinding = linker[prefsKey],
    reattachHelperBinding = linker[reattachHelperKey],
    schedulersBinding = linker[schedulersKey]
  )

  /**
   * Holds the resolved binding for each dependency, one per constructor parameter.
   */
  private class Linked(
    private val displayInfoBinding: LinkedBinding<DisplayInfo>,
    private val gesturesViewProviderBinding: LinkedBinding<Provider<GesturesView>>,
    private val effectProviderBinding: LinkedBinding<Provider<GestureEffect>>,
    private val stateHandlerBinding: LinkedBinding<GesturesStateHandler>,
    private val gesturesStoreBinding: LinkedBinding<GesturesStore>,
    private val layoutParamsFactoryBinding: LinkedBinding<LayoutParamsFactory>,
    private val prefsBinding: LinkedBinding<Prefs>,
    private val reattachHelperBinding: LinkedBinding<ReattachHelper>,
    private val schedulersBinding: LinkedBinding<AppSchedulers>
  ) : LinkedBinding<GesturesManager>() {
    // The parameters are never read; each call builds a new GesturesManager from the current
    // values of its dependency bindings.
    override fun get(parameters: () -> Parameters): GesturesManager = GesturesManager(
      displayInfo = displayInfoBinding(),
      gesturesViewProvider = gesturesViewProviderBinding(),
      effectProvider = effectProviderBinding(),
      stateHandler = stateHandlerBinding(),
      gesturesStore = gesturesStoreBinding(),
      layoutParamsFactory = layoutParamsFactoryBinding(),
      prefs = prefsBinding(),
      reattachHelper = reattachHelperBinding(),
      schedulers = schedulersBinding()
    )
  }
}
