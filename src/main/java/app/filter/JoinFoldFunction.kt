/*
 * Joins node texts with ", ", with no separator before the first.
 */
package app.filter

object JoinFoldFunction : (String, ModifierNode) -> String {
    override fun invoke(joined: String, node: ModifierNode): String {
        if (joined.isEmpty()) return node.toString()
        else return "$joined, $node"
    }
}
