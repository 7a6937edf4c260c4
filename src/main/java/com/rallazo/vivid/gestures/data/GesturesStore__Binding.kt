/*
 * Injekt binding that builds GesturesStore. link resolves the Prefs and SharedPreferences bindings
 * by type key once, and the linked binding then calls them to construct a store on each get. The
 * scope marks the binding as application scoped.
 */
package com.rallazo.vivid.gestures.data

import android.content.SharedPreferences
import com.rallazo.injekt.HasScope
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.data.Prefs
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object GesturesStore__Binding : UnlinkedBinding<GesturesStore>(), HasScope {

    /**
     * These keys carry no qualifier, so the unqualified binding of each type is looked up.
     */
    private val prefsKey = keyOf(typeOf<Prefs>().asType(), null)

    private val sharedPrefsKey = keyOf(typeOf<SharedPreferences>().asType(), null)
    override val scope: KClass<out Annotation> = ApplicationScope::class
    override fun link(linker: Linker): LinkedBinding<GesturesStore> {
return Linked(
linker.get(prefsKey),
linker.get(sharedPrefsKey)
)
        }

    private class Linked(

        private val prefsBinding: LinkedBinding<Prefs>,

        private val sharedPrefsBinding: LinkedBinding<SharedPreferences>
    ) : LinkedBinding<GesturesStore>() {
        /**
         * The parameters are ignored, because the constructor needs only the two linked
         * dependencies.
         */
        override fun get(parameters: () -> Parameters): GesturesStore {
            return GesturesStore(

                prefsBinding(),

                sharedPrefsBinding()
            )
    }
    }
}
