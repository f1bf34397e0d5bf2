/*
 * Answers whether a recording has a full transcription, using the same RecordingQuery(recordingId,
 * 0) that StatisticsDao_Impl and TranscriptionDao_Impl run.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.queries.RatingDao
import app.database.queries.RecordingQuery

class RatingDao_Impl(override val database: RoomDatabase) : RatingDao {
    override suspend fun hasFullTranscription(recordingId: Int): Boolean =
        performSuspending(database, true, false, RecordingQuery(recordingId, 0)) as Boolean
}
