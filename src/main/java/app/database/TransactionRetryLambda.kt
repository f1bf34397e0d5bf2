package app.database

import android.database.SQLException
import androidx.room.Transactor as DatabaseSource
import androidx.room.Transactor.SQLiteTransactionType as TransactionMode

class TransactionRetryLambda(private val database: AppDatabase2) : suspend (DatabaseSource) -> Set<*> {
    override suspend fun invoke(databaseSource: DatabaseSource): Set<*> {
        // Inside an existing transaction this returns empty rather than nesting one.
        if (databaseSource.inTransaction()) {
            return emptySet<Any?>()
        }
        return try {
            databaseSource.withTransaction(TransactionMode.IMMEDIATE, DatabaseTransactionLambda(database)) as Set<*>
        } catch (unused: SQLException) {
            emptySet<Any?>()
        }
    }
}
