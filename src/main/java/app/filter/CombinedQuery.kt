/*
 * Matches only when both queries match, and matches skips the second query once the first fails.
 * fold runs the accumulator through first and then second, so toString lists nodes in that order,
 * for example "[a, b]".
 */
package app.filter

class CombinedQuery (
    val first: Query, val second: Query
) : Query {
    override fun matches(action: (ModifierNode) -> Boolean): Boolean {
        return first.matches(action) && second.matches(action)
    }

    override fun <R> fold(
        initial: R,
        joiner: (R, ModifierNode) -> R,
    ): R {
        val firstResult = first.fold(initial, joiner)
        return second.fold(firstResult, joiner)
    }

    override fun equals(other: Any?): Boolean {
        return other is CombinedQuery && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        return second.hashCode() * 31 + first.hashCode()
    }

    override fun toString(): String {
        return "[" + fold("", JoinFoldFunction) + "]"
    }
}
