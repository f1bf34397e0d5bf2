// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a tree over TreeNodes: b its
// name, c its parent, d its node; m() the transactions under it; i() visits the subtree.
package utilities

import core.AbortVisitor
import snapshot.ChildKey

class Tree(@JvmField val b: ChildKey?, @JvmField val c: Tree?, @JvmField val d: TreeNode, flag: Boolean, kind: Int) {
    fun m(): Tree = this

    fun i(visitor: AbortVisitor, includeSelf: Boolean) {
        if (includeSelf) visitor.visit(this)
        for ((key, child) in d.children.entries.toList()) {
            Tree(key, this, child, false, 21).i(visitor, true)
        }
    }
}
