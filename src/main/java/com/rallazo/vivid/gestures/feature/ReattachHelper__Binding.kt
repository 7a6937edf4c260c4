/*
 * Dependency binding that builds ReattachHelper. It holds one key per constructor dependency, each
 * built from the dependency's type with null as the second keyOf argument. link asks the Linker
 * for a linked binding per key and wraps them in Linked. Each call to Linked.get then invokes
 * those bindings and passes the results to the constructor.
 */
package com.rallazo.vivid.gestures.feature

import android.app.Application
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.gestures.data.GesturesStore
import com.rallazo.vivid.util.DisplayInfo
import com.rallazo.vivid.util.ScreenStateProvider
import kotlin.reflect.typeOf

object ReattachHelper__Binding : UnlinkedBinding<ReattachHelper>() {
    private val applicationKey = keyOf(typeOf<Application>().asType(), null)
    private val displayInfoKey = keyOf(typeOf<DisplayInfo>().asType(), null)
    private val gesturesStoreKey = keyOf(typeOf<GesturesStore>().asType(), null)
    private val prefsKey = keyOf(typeOf<Prefs>().asType(), null)
    private val screenStateProviderKey = keyOf(typeOf<ScreenStateProvider>().asType(), null)
    private val schedulersKey = keyOf(typeOf<AppSchedulers>().asType(), null)

    /**
     * Bindings are resolved once, at link time; the argument order must match the Linked
     * constructor and, through it, the ReattachHelper constructor.
     */
    override fun link(linker: Linker): LinkedBinding<ReattachHelper> {
        return Linked(
                linker[applicationKey],
                linker[displayInfoKey],
                linker[gesturesStoreKey],
                linker[prefsKey],
                linker[screenStateProviderKey],
                linker[schedulersKey])
    }

    private class Linked(
            private val applicationBinding: LinkedBinding<Application>,
            private val displayInfoBinding: LinkedBinding<DisplayInfo>,
            private val gesturesStoreBinding: LinkedBinding<GesturesStore>,
            private val prefsBinding: LinkedBinding<Prefs>,
            private val screenStateProviderBinding: LinkedBinding<ScreenStateProvider>,
            private val schedulersBinding: LinkedBinding<AppSchedulers>
    ) : LinkedBinding<ReattachHelper>() {
        /**
         * Every dependency binding is invoked on each get, so whether instances are shared depends
         * on those bindings. The parameters lambda is never called.
         */
        override fun get(parameters: () -> Parameters): ReattachHelper {
            return ReattachHelper(
                    applicationBinding(), displayInfoBinding(), gesturesStoreBinding(), prefsBinding(), screenStateProviderBinding(), schedulersBinding())
        }
    }
}
