// Stand-in for Firebase Realtime Database internals (firebase-database is not served): finds the node next to a
// given one in a query's order, from a view's cache and pending writes.
package navigation

import nodes.NodeComparator
import nodes.TreeNode

interface TreeNavigator {
    fun findAdjacentNode(comparator: NodeComparator?, node: TreeNode?, forward: Boolean): TreeNode?
}
