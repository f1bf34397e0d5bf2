/*
 * Stores statistics items, reads them back for a recording, and checks for a transcript with the
 * same RecordingQuery(recordingId, 0) the other transcription checks use.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.queries.EntityInsertionAdapter
import app.database.queries.RecordingQuery
import app.database.queries.StatisticsDao
import app.statistics.StatisticsItem
import callables.LoadItemsCallable

class StatisticsDao_Impl(override val database: RoomDatabase) : StatisticsDao {
    private val insertAdapter = EntityInsertionAdapter(3)

    override suspend fun hasTranscript(recordingId: Int): Boolean =
        performSuspending(database, true, false, RecordingQuery(recordingId, 0)) as Boolean

    override suspend fun insert(item: StatisticsItem) {
        // Inserted through the adapter inside a write transaction.
        performSuspending(database, false, true) { insertAdapter.insert(it, item) }
    }

    /**
     * The recording id is widened to Long for LoadItemsCallable, whose result is returned without
     * a cast.
     */
    override suspend fun getItems(recordingId: Int): List<StatisticsItem> =
        performSuspending(database, true, false, LoadItemsCallable(recordingId.toLong(), 3))
}
