package app.database.queries

import androidx.room.RoomDatabase
import app.audio.transcription.AiTranscription

/** AppDatabase.searchDao(): the transcription of a recording and its title. */
interface TranscriptionDao {
    val database: RoomDatabase

    suspend fun insertTranscription(transcription: AiTranscription): Long

    suspend fun fullTranscriptionExists(recordingId: Int): Boolean

    /** Gives every transcription of the recording the new title. */
    suspend fun updateRecordingTitle(title: String, recordingId: Int)
}
