/*
 * Tells the injekt container how to build a UserBlacklist: link resolves the Prefs binding once
 * through the linker, and each get on the Linked object invokes that binding to supply the
 * constructor's Prefs.
 */
package com.rallazo.vivid.blacklist

public object UserBlacklist__Binding : com.rallazo.injekt.UnlinkedBinding<UserBlacklist>(), com
    .rallazo.injekt.HasScope {

    private val prefsKey = com.rallazo.injekt.keyOf<com.rallazo.vivid.data.Prefs>()

    override fun link(linker: com.rallazo.injekt.Linker): com.rallazo.injekt.LinkedBinding<UserBlacklist> = Linked(

        prefsBinding = linker.get(prefsKey)

    )

    // Ties this binding to ApplicationScope rather than leaving it unscoped.
    override val scope: kotlin.reflect.KClass<out kotlin.Annotation> = com.rallazo.injekt.android.ApplicationScope::class

    private class Linked(

        private val prefsBinding: com.rallazo.injekt.LinkedBinding<com.rallazo.vivid.data.Prefs>

    ) : com.rallazo.injekt.LinkedBinding<UserBlacklist>() {

        override fun get(parameters: () -> com.rallazo.injekt.Parameters): UserBlacklist =

        UserBlacklist(

            prefsBinding()
        
        )

    }

}
