package app.database.queries

import androidx.room.RoomDatabase
import app.audio.transcription.AiDerivedTranscription
import app.audio.transcription.AiTranscription

/** AppDatabase.searchDao(): transcriptions and AI-derived texts of a recording. */
interface TranscriptionDao {
    val database: RoomDatabase

    suspend fun insertTranscription(transcription: AiTranscription): Long

    suspend fun getTranscription(recordingId: Int): AiTranscription?

    suspend fun fullTranscriptionExists(recordingId: Int): Boolean

    /** Gives every transcription of the recording the new title. */
    suspend fun updateRecordingTitle(title: String, recordingId: Int)

    suspend fun insertDerived(derived: AiDerivedTranscription): Long

    suspend fun getDerived(recordingId: Int, title: String): AiDerivedTranscription?
}
