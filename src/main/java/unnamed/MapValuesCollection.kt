/*
 * Live view of a backing map's values: size, reads, removal and clearing go straight to the map,
 * while adding is refused because a value alone has no key.
 */
package unnamed

internal class MapValuesCollection<V>(val backingMap: BackingMap<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backingMap.size

    override fun clear() {
        backingMap.clear()
    }

    override fun isEmpty(): Boolean = backingMap.isEmpty()


    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun iterator(): MutableIterator<V> = backingMap.valueIterator()

    override fun retainAll(elements: Collection<V>): Boolean {
        // Mutability is checked before the inherited loop removes entries through the map's value
        // iterator.
        backingMap.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backingMap.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun remove(element: V): Boolean = backingMap.removeValue(element)
    override fun contains(element: V): Boolean = backingMap.containsValue(element)

}
