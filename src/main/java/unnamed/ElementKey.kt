/*
 * Coroutine context key for an element type that also answers lookups made with a broader base
 * key, and uses safeCast to narrow a found element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext.Key as ContextKey
import kotlin.Function1 as SafeCastFunction

abstract class ElementKey<B : ContextElement, E : B>(
    baseKey: ContextKey<B>,
    val safeCast: SafeCastFunction<ContextElement, E>
) : ContextKey<E> {

    // Keys derived from another ElementKey share its topmost base key
    public val baseKey: ContextKey<*> = (baseKey as? ElementKey<*, *>)?.baseKey ?: baseKey

	/**
	 * Matches this key itself or the topmost base key, never an intermediate ElementKey between
	 * them.
	 */
	public fun matchesKey(key: ContextKey<*>): Boolean {
        return key === this || baseKey === key
    }

    public fun castElement(element: ContextElement): E {
        return safeCast.invoke(element)
    }
}
