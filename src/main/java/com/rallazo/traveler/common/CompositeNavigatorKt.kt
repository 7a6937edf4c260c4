/*
 * Builds a CompositeNavigator from a collection or varargs, copying either into a list.
 */
@file:JvmName("CompositeNavigatorKt")

package com.rallazo.traveler.common

fun compositeNavigatorOf(navigators: Collection<ResultNavigator>) =
    CompositeNavigator(navigators.toList())

fun compositeNavigatorOf(vararg navigators: ResultNavigator) =
    CompositeNavigator(navigators.toList())
