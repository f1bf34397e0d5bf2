package app.database.queries

import androidx.room.RoomDatabase

/** AppDatabase.settingsDao(): whether a recording has its full transcription. */
interface RatingDao {
    val database: RoomDatabase

    suspend fun hasFullTranscription(recordingId: Int): Boolean
}
