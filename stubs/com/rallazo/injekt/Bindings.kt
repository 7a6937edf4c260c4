// Stand-in for the maker's library com.rallazo.injekt, written from this app's calls only.
package com.rallazo.injekt

import kotlin.reflect.KClass

/** A recipe for a value that still has to look up its dependencies (see the generated `X__Binding` objects). */
abstract class UnlinkedBinding<T> {
  abstract fun link(linker: Linker): LinkedBinding<T>
}

/** A binding whose dependencies are resolved; [get] makes (or returns the scoped) value. */
abstract class LinkedBinding<T> : UnlinkedBinding<T>() {
  final override fun link(linker: Linker): LinkedBinding<T> = this
  abstract operator fun get(parameters: () -> Parameters): T
  operator fun invoke(): T = get { parametersOf() }
}

/** A binding whose value is kept once per component of [scope]. */
interface HasScope {
  val scope: KClass<out Annotation>
}

/** Hands a binding being linked the bindings of its dependencies, from the component that links it. */
class Linker internal constructor(internal val component: Component) {
  operator fun <T> get(key: TypedKey<T>): LinkedBinding<T> = component.binding(key)
  operator fun <T> get(key: Key): LinkedBinding<T> = component.binding(key)
}

/** Values given by the caller for a binding's `@Param` arguments, in constructor order. */
class Parameters internal constructor(private val values: List<Any?>) {
  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(index: Int): T = values[index] as T
  override fun toString() = "Parameters$values"
}

fun parametersOf(vararg values: Any?): Parameters = Parameters(values.toList())

/** Gets a value from its binding on each call; the container gives one for any bound `X` as `Provider<X>`. */
interface Provider<T> {
  operator fun invoke(parameters: () -> Parameters = { parametersOf() }): T
}
