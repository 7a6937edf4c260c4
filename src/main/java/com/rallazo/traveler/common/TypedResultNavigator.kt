/*
 * Filters commands by a runtime class before passing them, already cast, to a subclass handler.
 */
package com.rallazo.traveler.common

import com.rallazo.traveler.Command
import kotlin.reflect.KClass

/**
 * Helper to apply commands by type instead of manual `is` checks
 */
abstract class TypedResultNavigator<T : Command>(private val clazz: KClass<T>) : ResultNavigator() {

    /**
     * Subclasses of T also match; other commands return false, so ResultNavigator reports them
     * unhandled.
     */
    final override fun applyCommandWithResult(command: Command) =
        if (clazz.java.isAssignableFrom(command::class.java)) @Suppress("UNCHECKED_CAST") {
            applyTypedCommandWithResult(command as T)
        } else false

    protected abstract fun applyTypedCommandWithResult(command: T): Boolean

}
