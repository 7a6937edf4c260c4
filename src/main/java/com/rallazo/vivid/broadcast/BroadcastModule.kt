/*
 * Builds an injekt module that puts the PublicBroadcastHandler binding into the AppServices map,
 * keyed by the handler's class.
 */
package com.rallazo.vivid.broadcast

import com.rallazo.essentials.app.AppService
import com.rallazo.essentials.app.AppServices
import com.rallazo.injekt.Module
import com.rallazo.injekt.asType
import com.rallazo.injekt.intoMap
import com.rallazo.injekt.withBinding
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

fun broadcastModule() = Module {
    // registers the handler in the app services map
    withBinding(typeOf<PublicBroadcastHandler>().asType(), null) {
        // The map's key type is KClass of AppService and its value type is AppService, so the
        // handler is stored as a plain AppService.
        intoMap(
            typeOf<KClass<out AppService>>().asType(),
            typeOf<AppService>().asType(),
            PublicBroadcastHandler::class,
            AppServices
        )
    }
}
