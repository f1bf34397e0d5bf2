// Stand-in for Firebase Realtime Database internals (firebase-database is not served): visits transaction nodes and
// aborts each through the repo.
package core

import utilities.Tree

class AbortVisitor(val repo: Repo) {
    fun visit(tree: Tree) {
        repo.abortTransactionsAtNode(tree)
    }
}
