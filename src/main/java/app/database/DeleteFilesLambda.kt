/*
 * Flow body that registers ids as observed, streams their changes through ChangeCollector to the
 * collector, and releases them when collection ends.
 */
package app.database

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DeleteFilesLambda(
    private val database: AppDatabase2,
    private val ids: IntArray,
    private val names: Array<String>
) : suspend (FlowCollector<Set<String>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Set<String>>) {
        // syncTriggers runs only when onObserverAdded reports true, inside the database's
        // coroutine context.
        if (database.observedTables.onObserverAdded(ids)) {
            val context = Helpers.getCoroutineContext(database.db, false)
            withContext(context, DatabaseFlowCollector(database))
        }
        try {
            val previous = kotlin.jvm.internal.Ref.ObjectRef<IntArray?>()
            database.invalidatedTables.collect(ChangeCollector(1, previous, flowCollector, names, ids))
        } finally {
            // Runs even on cancellation or error, so the ids registered above are always released.
            database.observedTables.onObserverRemoved(ids)
        }
    }
}
