/*
 * Chains navigators, trying each in list order.
 */
package com.rallazo.traveler.common

import com.rallazo.traveler.Command

class CompositeNavigator(private val navigators: List<ResultNavigator>) : ResultNavigator() {

    /**
     * any short-circuits, so navigators after the first consumer never see the command.
     */
    override fun applyCommandWithResult(command: Command) = navigators.any {
        it.applyCommandWithResult(command)
    }

    init {
        require(navigators.isNotEmpty()) { "atleast 1 navigator must be added" }
    }

}
