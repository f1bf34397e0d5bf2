/*
 * Opens an IMMEDIATE transaction running DatabaseTransactionLambda and returns its set; yields an
 * empty set when already inside a transaction or when an SQLException is thrown.
 */
package app.database

import android.database.SQLException
import androidx.room.Transactor

class TransactionRetryLambda(private val database: AppDatabase2) : suspend (Transactor) -> Set<*> {
    override suspend fun invoke(databaseSource: Transactor): Set<*> {
        if (databaseSource.inTransaction()) {
            return emptySet<Any?>()
        }
        return try {
            databaseSource.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE, DatabaseTransactionLambda(database)) as Set<*>
        } catch (unused: SQLException) {
            emptySet<Any?>()
        }
    }
}
