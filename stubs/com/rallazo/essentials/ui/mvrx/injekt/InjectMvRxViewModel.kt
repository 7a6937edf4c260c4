// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.ui.mvrx.injekt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.rallazo.director.Controller
import com.rallazo.director.scopes.destroy
import com.rallazo.essentials.ui.mvrx.MvRxViewModel
import com.rallazo.injekt.get

/**
 * The view model of this controller, made on first use by the controller's component (its
 * generated binding) and kept until the controller is destroyed, when it is cleared.
 */
inline fun <reified VM : MvRxViewModel<*>> Controller.injectMvRxViewModel(): Lazy<VM> =
  lazy(LazyThreadSafetyMode.NONE) { retainViewModel(VM::class.java) { component.get<VM>() } }

@PublishedApi
internal fun <VM : MvRxViewModel<*>> Controller.retainViewModel(type: Class<VM>, create: () -> VM): VM {
  val store = ViewModelStore()
  destroy.onClose { store.clear() }
  return ViewModelProvider(store, object : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(create())!!
  }).get(type)
}
