/*
 * A predicate that is true for every node except NodeWrapper instances.
 */
package app.filter

class NotNodeFilter : (ModifierNode) -> Boolean {
    companion object {
        val instance = NotNodeFilter()
    }
    override fun invoke(node: ModifierNode): Boolean {
        return node !is NodeWrapper
    }
}
