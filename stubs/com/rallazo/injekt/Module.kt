// Stand-in for the maker's library com.rallazo.injekt, written from this app's calls only.
package com.rallazo.injekt

import kotlin.reflect.typeOf

/**
 * Declarations for a [Component]: single bindings, set contributions and map contributions.
 * A binding declared here is owned (created and cached) by the component the module is installed in.
 */
class Module(block: Module.() -> Unit = {}) {
  internal class Declared(val binding: UnlinkedBinding<*>, val override: Boolean)
  internal val bindings = LinkedHashMap<Key, Declared>()
  internal val sets = LinkedHashMap<Key, MutableList<Key>>()
  internal val maps = LinkedHashMap<Key, MutableMap<Any?, Key>>()

  init { block() }

  /** Contributes elements to the multibound `Set<E>`. */
  inline fun <reified E> set(block: SetBuilder<E>.() -> Unit) {
    SetBuilder<E>(this, keyOf(typeOf<Set<E>>().asType())).block()
  }

  /** Contributes entries to the (unqualified) multibound `Map<K, V>`. */
  inline fun <reified K, reified V> map(block: MapBuilder<K, V>.() -> Unit) {
    MapBuilder<K, V>(this, keyOf(typeOf<Map<K, V>>().asType())).block()
  }

  internal fun declare(key: Key, binding: UnlinkedBinding<*>, override: Boolean) {
    val old = bindings[key]
    if (old != null && !old.override && !override) error("$key is bound twice in one module")
    if (old == null || override) bindings[key] = Declared(binding, override)
  }

  @PublishedApi internal fun putIntoSet(setKey: Key, element: Key) {
    sets.getOrPut(setKey) { ArrayList() } += element
  }

  @PublishedApi internal fun putIntoMap(mapKey: Key, entryKey: Any?, value: Key) {
    maps.getOrPut(mapKey) { LinkedHashMap() }[entryKey] = value
  }
}

class SetBuilder<E> @PublishedApi internal constructor(
  @PublishedApi internal val module: Module,
  @PublishedApi internal val setKey: Key
) {
  /** Adds the value of T's binding (unqualified) to the set. */
  inline fun <reified T : E> add() = module.putIntoSet(setKey, keyOf<T>())
}

class MapBuilder<K, V> @PublishedApi internal constructor(
  private val module: Module,
  private val mapKey: Key
) {
  /** Maps [key] to the value of the binding of [value], resolved on each get of the map. */
  fun to(key: K, value: Key) = module.putIntoMap(mapKey, key, value)
}

/** Binds one value per owning component, made by [definition] on first use (resolving from that component). */
inline fun <reified T> Module.single(qualifier: Any? = null, noinline definition: Component.() -> T) =
  single(typeOf<T>().asType(), qualifier, false, definition)

/** As above for a given [type]; an [override] binding replaces another binding of the same key. */
fun <T> Module.single(type: Type, qualifier: Any?, override: Boolean, definition: Component.() -> T) =
  declare(Key(type, qualifier), SingleBinding(definition), override)

private class SingleBinding<T>(private val definition: Component.() -> T) : UnlinkedBinding<T>() {
  override fun link(linker: Linker): LinkedBinding<T> = object : LinkedBinding<T>() {
    override fun get(parameters: () -> Parameters): T = linker.component.definition()
  }
}

/** Decorates the binding of a key (explicit or generated), e.g. puts it into a map with [intoMap]. */
class BindingContext<T> @PublishedApi internal constructor(
  @PublishedApi internal val module: Module,
  @PublishedApi internal val key: Key
)

inline fun <reified T> Module.withBinding(block: BindingContext<T>.() -> Unit) =
  BindingContext<T>(this, keyOf<T>()).block()

fun Module.withBinding(type: Type, qualifier: Any?, block: BindingContext<*>.() -> Unit) =
  BindingContext<Any?>(this, Key(type, qualifier)).block()

/** Puts this binding into the multibound `Map<K, V>` qualified by [mapQualifier], under [entryKey]. */
inline fun <reified K, reified V> BindingContext<*>.intoMap(entryKey: K, mapQualifier: Any?) =
  intoMap(typeOf<K>().asType(), typeOf<V>().asType(), entryKey, mapQualifier)

fun BindingContext<*>.intoMap(mapKeyType: Type, mapValueType: Type, entryKey: Any?, mapQualifier: Any?) =
  module.putIntoMap(Key(Type(Map::class, listOf(mapKeyType, mapValueType)), mapQualifier), entryKey, key)
