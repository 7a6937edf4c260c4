// Stand-in for the maker's library com.rallazo.injekt, written from this app's calls only.
package com.rallazo.injekt

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * A container of bindings. A key is resolved, in this order, from: a binding declared in a module
 * of this component or an ancestor (owned and cached by that component); the set or map
 * contributions of the whole chain (`Set<E>`, `Map<K, V>`); a synthesized `Provider<X>`; the
 * generated `X__Binding` object of an unqualified class X. A generated binding with a scope is
 * owned and cached by the nearest component (this one or an ancestor) of that scope; one without
 * a scope gives a new value on each get.
 */
class Component(
  private val parent: Component? = null,
  private val scope: KClass<out Annotation>? = null,
  modules: List<Module> = emptyList()
) {
  private val declared = HashMap<Key, Module.Declared>()
  private val sets = HashMap<Key, MutableList<Key>>()
  private val maps = HashMap<Key, MutableMap<Any?, Key>>()
  private val bindings = HashMap<Key, LinkedBinding<*>>()
  private val chain: List<Component> get() = generateSequence(this) { it.parent }.toList()

  init {
    for (module in modules) {
      module.bindings.forEach { (key, new) ->
        val old = declared[key]
        if (old != null && !old.override && !new.override) error("$key is bound twice in one component")
        if (old == null || new.override) declared[key] = new
      }
      module.sets.forEach { (key, elements) -> sets.getOrPut(key) { ArrayList() } += elements }
      module.maps.forEach { (key, entries) -> maps.getOrPut(key) { LinkedHashMap() } += entries }
    }
  }

  fun <T> get(key: Key, parameters: () -> Parameters = { parametersOf() }): T = binding<T>(key).get(parameters)

  inline fun <reified T> get(qualifier: Any? = null): T = get(keyOf(typeOf<T>().asType(), qualifier), { parametersOf() })

  fun <T> get(type: Type, qualifier: Any?): T = get(Key(type, qualifier), { parametersOf() })

  @Suppress("UNCHECKED_CAST")
  internal fun <T> binding(key: Key): LinkedBinding<T> = synchronized(bindings) {
    bindings[key] ?: resolve(key).also { bindings[key] = it }
  } as LinkedBinding<T>

  private fun resolve(key: Key): LinkedBinding<*> {
    val chain = chain
    chain.firstOrNull { key in it.declared }?.let { owner ->
      return if (owner === this) Slot(this, declared.getValue(key).binding, cached = true) else owner.binding<Any?>(key)
    }
    val type = key.type
    if (type.classifier == Set::class && chain.any { key in it.sets }) {
      val elements = chain.asReversed().flatMap { it.sets[key].orEmpty() }
      return object : LinkedBinding<Set<Any?>>() {
        val elementBindings by lazy { elements.map { binding<Any?>(it) } }
        override fun get(parameters: () -> Parameters) = elementBindings.mapTo(LinkedHashSet()) { it() }
      }
    }
    if (type.classifier == Map::class && chain.any { key in it.maps }) {
      val entries = LinkedHashMap<Any?, Key>()
      chain.asReversed().forEach { entries += it.maps[key].orEmpty() }
      return object : LinkedBinding<Map<Any?, Any?>>() {
        val entryBindings by lazy { entries.mapValues { binding<Any?>(it.value) } }
        override fun get(parameters: () -> Parameters) = entryBindings.mapValuesTo(LinkedHashMap()) { it.value() }
      }
    }
    if (type.classifier == Provider::class) {
      val target = Key(type.arguments.single() ?: error("No binding for $key"), key.qualifier)
      return object : LinkedBinding<Provider<Any?>>() {
        val targetBinding by lazy { binding<Any?>(target) }
        val provider = object : Provider<Any?> {
          override fun invoke(parameters: () -> Parameters) = targetBinding.get(parameters)
        }
        override fun get(parameters: () -> Parameters) = provider
      }
    }
    val generated = if (key.qualifier == null) generatedBinding(type) else null
    generated ?: error("No binding for $key")
    val scope = (generated as? HasScope)?.scope ?: return Slot(this, generated, cached = false)
    val owner = chain.firstOrNull { it.scope == scope }
      ?: error("No component of scope @${scope.simpleName} for $key")
    return if (owner === this) Slot(this, generated, cached = true) else owner.binding<Any?>(key)
  }

  /** The `X__Binding` object generated for the raw class X of [type], if any. */
  private fun generatedBinding(type: Type): UnlinkedBinding<*>? {
    val cls = (type.classifier as? KClass<*>)?.java ?: return null
    val bindingClass = try {
      Class.forName(cls.name + "__Binding", true, cls.classLoader ?: javaClass.classLoader)
    } catch (e: ClassNotFoundException) {
      return null
    }
    return bindingClass.getField("INSTANCE").get(null) as? UnlinkedBinding<*>
  }

  /** Links [unlinked] in [owner] on first use; with [cached], keeps the first value it makes. */
  private class Slot<T>(
    private val owner: Component,
    private val unlinked: UnlinkedBinding<T>,
    private val cached: Boolean
  ) : LinkedBinding<T>() {
    private val linked by lazy { unlinked.link(Linker(owner)) }
    private var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun get(parameters: () -> Parameters): T {
      if (!cached) return linked.get(parameters)
      synchronized(this) {
        if (value === Unset) value = linked.get(parameters)
        return value as T
      }
    }
  }

  private object Unset
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified T> Component.get(qualifier: Any? = null): T = get(keyOf(typeOf<T>().asType(), qualifier), { parametersOf() })

/** Something that holds a [Component]: the app, activities, controllers and services. */
interface ComponentOwner {
  val component: Component
}

/** Resolves T (with [qualifier]) from the owner's component on first access. */
inline fun <reified T> ComponentOwner.inject(qualifier: Any? = null): Lazy<T> = lazy { component.get<T>(qualifier) }
