// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the repository of one database:
// its loggers, server clock, sync tree, write ids, connection and transaction queue.
package core

import utilities.CompletionCallback
import utilities.Tree
import utilities.TreeNode

/**
 * Here a connection put is recorded and reported successful at once, never sent; aborting
 * transactions only records the node, and rerunning them does nothing, unlike Firebase's repo.
 */
class Repo {
    val operationLogger = LogWrapper()
    val dataLogger = LogWrapper()
    val transactionLogger = LogWrapper()
    val serverClock = ServerClock()
    val serverSyncTree = SyncTree()
    var nextWriteId = 0L
    val connection = Connection()
    val transactionQueueTree = TransactionQueue()
    val postedEvents = ArrayList<Any?>()
    val aborted = ArrayList<Tree>()

    fun callOnComplete(callback: CompletionCallback?, error: String?, path: Path) {
        callback?.onComplete(error, path)
    }

    fun postEvents(events: List<*>) {
        postedEvents.addAll(events)
    }

    fun getAncestorTransactionNode(path: Path): Tree = transactionQueueTree.x(path)

    fun abortTransactionsAtNode(node: Tree) {
        aborted.add(node)
    }

    fun rerunTransactions(node: Tree) {
    }

    class LogWrapper {
        var enabled = false

        fun q(): Boolean = enabled

        fun f(message: String, error: Throwable?, vararg args: Any) {
            if (enabled) android.util.Log.d("RepoOperation", message, error)
        }
    }

    class ServerClock {
        fun millis(): Long = System.currentTimeMillis()
    }

    class Connection {
        val requests = ArrayList<Pair<String, Any?>>()

        fun put(action: String, path: List<String>, data: Any?, hash: String?, callback: MergeCallback) {
            requests.add(action to data)
            callback.onRequestResult(null)
        }
    }

    class TransactionQueue {
        private val root = Tree(null, null, TreeNode(), false, 21)

        fun x(path: Path): Tree = root
    }
}
