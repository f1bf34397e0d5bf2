// Stand-in for Firebase Realtime Database internals (firebase-database is not served): server values: the values the
// server fills in (its timestamp) and the merge with them resolved.
package values

import core.CompoundWrite
import core.Path
import core.Repo

object ServerValues {
    fun generateServerValues(clock: Repo.ServerClock): Map<String, Any?> = mapOf("timestamp" to clock.millis())

    fun resolveDeferredValueMerge(write: CompoundWrite, tree: Any, path: Path, serverValues: Map<String, Any?>): CompoundWrite = write
}
