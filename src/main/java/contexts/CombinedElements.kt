package contexts

import kotlin.coroutines.CoroutineContext

/**
 * A context made of [element] on top of the context [left]: lookups try [element] first, folds
 * visit [left] first, so [element] is the outermost part.
 */
class CombinedElements(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        element[key] ?: left[key]

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext.instance -> element
            else -> CombinedElements(element, newLeft)
        }
    }

}
