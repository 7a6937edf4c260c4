// Stand-in for the maker's library com.rallazo.injekt, written from this app's calls only.
package com.rallazo.injekt

import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * A type as the container compares it: classifier and type arguments. Nullability and the
 * variance of projections are ignored, so `Map<Flag, out Permission>` equals `Map<Flag, Permission>`.
 */
class Type internal constructor(internal val classifier: KClassifier?, internal val arguments: List<Type?>) {
  override fun equals(other: Any?) =
    other is Type && classifier == other.classifier && arguments == other.arguments
  override fun hashCode() = classifier.hashCode() * 31 + arguments.hashCode()
  override fun toString(): String {
    val name = (classifier as? KClass<*>)?.qualifiedName ?: classifier.toString()
    return if (arguments.isEmpty()) name else arguments.joinToString(", ", "$name<", ">") { it?.toString() ?: "*" }
  }
}

fun KType.asType(): Type = Type(classifier, arguments.map { it.type?.asType() })

@JvmName("asTypeOf")
fun asType(type: KType): Type = type.asType()

/** A binding's identity: a [Type] and an optional qualifier (an `@Name` annotation stands for its object). */
open class Key internal constructor(internal val type: Type, qualifier: Any?) {
  internal val qualifier: Any? = nameOf(qualifier)
  override fun equals(other: Any?) = other is Key && type == other.type && qualifier == other.qualifier
  override fun hashCode() = type.hashCode() * 31 + qualifier.hashCode()
  override fun toString() = if (qualifier == null) "$type" else "$type @$qualifier"
}

/** A [Key] that remembers its value type, as made by the reified [keyOf]. */
class TypedKey<T> @PublishedApi internal constructor(type: Type, qualifier: Any?) : Key(type, qualifier)

fun keyOf(type: Type, qualifier: Any? = null): Key = Key(type, qualifier)

inline fun <reified T> keyOf(): TypedKey<T> = TypedKey(typeOf<T>().asType(), null)

private fun nameOf(qualifier: Any?): Any? {
  val annotationClass = when (qualifier) {
    is Annotation -> qualifier.annotationClass
    is KClass<*> -> qualifier
    else -> return qualifier
  }
  val name = annotationClass.java.getAnnotation(Name::class.java) ?: return qualifier
  val cls = name.value.java
  // the object's INSTANCE field, or for a companion the outer class's static field holding it
  val field = runCatching { cls.getField("INSTANCE") }.getOrNull()
    ?: cls.enclosingClass?.fields?.firstOrNull { Modifier.isStatic(it.modifiers) && it.type == cls }
  return field?.get(null) ?: name.value
}
