/*
 * Suspend block that ignores its scope and calls syncTriggers on the database.
 */
package app.database

import kotlinx.coroutines.CoroutineScope

class DatabaseFlowCollector(private val database: AppDatabase2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        database.syncTriggers()
    }
}
