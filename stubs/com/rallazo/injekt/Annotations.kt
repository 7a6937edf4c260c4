// Stand-in for the maker's library com.rallazo.injekt, written from this app's calls only.
package com.rallazo.injekt

import kotlin.reflect.KClass

/** Marks a class that has a generated `X__Binding` object; the container finds that object by name. */
@Target(AnnotationTarget.CLASS)
annotation class Inject

/** Marks a constructor argument that the caller passes through [Parameters] instead of the graph. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Param

/** Makes an annotation class a qualifier whose runtime value is [value]'s object (e.g. its companion). */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Name(val value: KClass<*>)
