package app.database

import android.database.SQLException

class TransactionRetryLambda(private val database: AppDatabase2) : suspend (DatabaseSource) -> Set<*> {
    override suspend fun invoke(databaseSource: DatabaseSource): Set<*> {
        // Inside an existing transaction this returns empty rather than nesting one.
        if (databaseSource.isInTransaction()) {
            return emptySet<Any?>()
        }
        return try {
            databaseSource.runTransaction(TransactionMode.IMMEDIATE, DatabaseTransactionLambda(database)) as Set<*>
        } catch (unused: SQLException) {
            emptySet<Any?>()
        }
    }
}
