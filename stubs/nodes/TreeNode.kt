// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a named node (child key
// and value), the order a query puts them in, and a cached snapshot of a location's children.
package nodes

data class TreeNode(val key: WriteLookup, val value: Any?)

fun interface NodeComparator {
    fun compare(first: TreeNode?, second: TreeNode?): Int
}

class Snapshot(val nodes: List<TreeNode>)
