// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the persisted user merge
// that the sync tree applies; call() gives the events it raises (none in memory).
package core

import java.util.concurrent.Callable

class UserMergeCall(
    val tree: SyncTree,
    val persist: Boolean,
    val path: Path,
    val write: CompoundWrite,
    val writeId: Long,
    val resolved: CompoundWrite,
) : Callable<List<Any?>> {
    override fun call(): List<Any?> {
        tree.merges[writeId] = resolved
        return emptyList()
    }
}
