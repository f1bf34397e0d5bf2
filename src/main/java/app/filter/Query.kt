package app.filter

/**
 * A chain of modifier nodes that can be tested and folded left to right.
 */
interface Query {
    fun matches(action: (ModifierNode) -> Boolean): Boolean

    fun <R> fold(initial: R, joiner: (R, ModifierNode) -> R): R
}
