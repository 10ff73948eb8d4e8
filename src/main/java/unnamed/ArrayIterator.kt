/*
 * Walks the array from index 0 upward as a read-only iterator whose remove always throws.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<T>(val array: Array<out T>) : MutableIterator<T> {
	var index = 0


	override fun hasNext() = index < array.size

	override fun next(): T =
			try {
				array[index++]
			} catch (e: ArrayIndexOutOfBoundsException){
				// Undoes the failed increment so index stays at the array size and hasNext keeps
				// returning false.
				index--
				throw NoSuchElementException(e.message)
			}

	override fun remove() {
		throw UnsupportedOperationException("Operation is not supported for read-only collection")
	}
}
