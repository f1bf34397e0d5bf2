package app.database.queries

import androidx.room.RoomDatabase
import app.statistics.StatisticsItem

/** AppDatabase.transcriptDao(): transcript checks and the debug statistics rows of AI calls. */
interface StatisticsDao {
    val database: RoomDatabase

    suspend fun hasTranscript(recordingId: Int): Boolean

    suspend fun insert(item: StatisticsItem)

    suspend fun getItems(recordingId: Int): List<StatisticsItem>
}
