// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the pending writes by path
// (each the complete children written there), the store that holds them, and a visitor of sync-tree nodes.
package writes

import nodes.Snapshot
import nodes.TreeNode

class MergeData(private val writes: Map<WriteSource, List<TreeNode>>) {
    /** The writes at and below path, with paths relative to it. */
    fun childWrite(path: WriteSource): MergeData {
        val n = path.segments.size
        return MergeData(writes.filterKeys { it.segments.take(n) == path.segments }.mapKeys { WriteSource(it.key.segments.drop(n)) })
    }

    /** The complete children written at path, or null when no write covers it. */
    fun completeNodes(path: WriteSource): Iterable<TreeNode>? = writes[path]

    /** The snapshot's children with those written below overlaid. */
    fun nodesFor(snapshot: Snapshot): Iterable<TreeNode> {
        val byKey = LinkedHashMap<Any, TreeNode>()
        for (node in snapshot.nodes) byKey[node.key] = node
        for ((path, nodes) in writes) if (path.segments.isNotEmpty()) for (node in nodes) byKey[node.key] = node
        return byKey.values
    }
}

class WriteStore(@JvmField var writes: Any?)

class WriteListener(@JvmField val visitor: Visitor) {
    fun interface Visitor {
        fun visit(node: Any)
    }
}
