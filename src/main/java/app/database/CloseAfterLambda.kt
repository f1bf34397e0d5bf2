/*
 * Suspend block that refreshes the database's invalidated tables, then runs onClose even if that
 * refresh throws.
 */
package app.database

import kotlinx.coroutines.CoroutineScope

class CloseAfterLambda(
    private val database: AppDatabase2,
    private val onClose: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            AppDatabase2.refreshInvalidatedTables(database)
        } finally {
            onClose.invoke()
        }
    }
}
