/*
 * Transaction body that hands the database and its transaction scope to
 * AppDatabase2.collectInvalidatedTables and returns that result unchanged.
 */
package app.database

import androidx.room.TransactionScope

class DatabaseTransactionLambda(private val database: AppDatabase2) : suspend (TransactionScope<Any?>) -> Any? {
    override suspend fun invoke(databaseEvent: TransactionScope<Any?>): Any? {
        return AppDatabase2.collectInvalidatedTables(database, databaseEvent)
    }
}
