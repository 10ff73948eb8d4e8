/*
 * Helpers for lists: a builder comes from createListBuilder, is filled, then passed to build, plus
 * a singleton list and an array copy widened to Object[].
 */
@file:JvmName("ListBuildersKt")

package unnamed

import java.util.Arrays
import java.util.Collections

fun <E> build(builder: List<E>): List<E> {
	// Accepts only lists made by createListBuilder; any other list fails the cast.
	return (builder as ListBuilder<E>).build()
}

fun <T> Array<out T>.toArrayOf(noCopyIfExactClass: Boolean): Array<Any?> {
	// The array is reused only when allowed and it already is exactly Object[]
	return if (noCopyIfExactClass && this.javaClass == Array<Any?>::class.java) (this as Array<Any?>)
	else Arrays.copyOf(this, size, Array<Any?>::class.java)
}

fun <E> createListBuilder(): MutableList<E> = ListBuilder<E>()

fun <E> createListBuilder(capacity: Int): MutableList<E> = ListBuilder<E>(capacity)

fun <T> listOfElement(element: T): List<T> = Collections.singletonList(element)
