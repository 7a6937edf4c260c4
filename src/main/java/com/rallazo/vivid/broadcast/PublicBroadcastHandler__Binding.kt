/*
 * Tells the injekt container how to build a PublicBroadcastHandler. link looks up the
 * BroadcastFactory, Context and Prefs bindings once through the linker. Each get on the resulting
 * Linked object then invokes those three bindings and passes their results to the constructor in
 * declared order.
 */
package com.rallazo.vivid.broadcast

public object PublicBroadcastHandler__Binding : com.rallazo.injekt.UnlinkedBinding<PublicBroadcastHandler>(),
    com.rallazo.injekt.HasScope {

    private val broadcastFactoryKey = com.rallazo.injekt.keyOf<com.rallazo.essentials.util.BroadcastFactory>()

    private val contextKey = com.rallazo.injekt.keyOf<android.content.Context>()

    private val prefsKey = com.rallazo.injekt.keyOf<com.rallazo.vivid.data.Prefs>()

    override fun link(linker: com.rallazo.injekt.Linker): com.rallazo.injekt.LinkedBinding<PublicBroadcastHandler> =
        Linked(

            broadcastFactoryBinding = linker.get(broadcastFactoryKey),

            contextBinding = linker.get(contextKey),

            prefsBinding = linker.get(prefsKey)

        )

    /**
     * Matches the ApplicationScope annotation on the handler class, tying this binding to that
     * scope.
     */
    override val scope: kotlin.reflect.KClass<out kotlin.Annotation> = com.rallazo.injekt.android.ApplicationScope::class

    private class Linked(

        private val broadcastFactoryBinding: com.rallazo.injekt.LinkedBinding<com.rallazo.essentials.util.BroadcastFactory>,

        private val contextBinding: com.rallazo.injekt.LinkedBinding<android.content.Context>,

        private val prefsBinding: com.rallazo.injekt.LinkedBinding<com.rallazo.vivid.data.Prefs>

    ) : com.rallazo.injekt.LinkedBinding<PublicBroadcastHandler>() {

        /**
         * The parameters supplier is never invoked here; every argument comes from the linked
         * bindings.
         */
        override fun get(parameters: () -> com.rallazo.injekt.Parameters): PublicBroadcastHandler =

        PublicBroadcastHandler(

            broadcastFactoryBinding(),

            contextBinding(),

            prefsBinding()

        )


    }

}
