/*
 * Turns a boolean consumed flag into Navigator's applyCommand, routing unconsumed commands to an
 * overridable handler.
 */
package com.rallazo.traveler.common

import com.rallazo.traveler.Command
import com.rallazo.traveler.Navigator

/**
 * Navigator which supports returning info about whether the command was executed
 */
abstract class ResultNavigator : Navigator {

    abstract fun applyCommandWithResult(command: Command): Boolean // Returns whether the command was consumed

    final override fun applyCommand(command: Command) {
        // A false result goes to unhandledCommand, which by default throws
        // IllegalArgumentException naming the command.
        if (!applyCommandWithResult(command)) unhandledCommand(command)
    }

    protected open fun unhandledCommand(command: Command) {
        throw IllegalArgumentException("couldn't handle command $command")
    }

}
