package app.database

/**
 * The transaction body, handing the event to collectInvalidatedTables.
 */
class DatabaseTransactionLambda(private val database: AppDatabase2) : suspend (DatabaseEvent) -> Any? {
    override suspend fun invoke(databaseEvent: DatabaseEvent): Any? {
        return AppDatabase2.collectInvalidatedTables(database, databaseEvent)
    }
}
