/*
 * Stores AI transcriptions and derived transcriptions and reads them back by recording. It also
 * checks for a full transcription and changes a recording's title. Writes run in transactions;
 * reads run read-only.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.audio.transcription.AiDerivedTranscription
import app.audio.transcription.AiTranscription
import app.database.queries.EntityInsertionAdapter
import app.database.queries.RecordingQuery
import app.database.queries.TranscriptionDao
import app.database.queries.TranscriptionQuery

class TranscriptionDao_Impl(override val database: RoomDatabase) : TranscriptionDao {
    /**
     * Writes AiTranscription rows and returns their ids.
     */
    private val insertAdapter = EntityInsertionAdapter(1)
    /**
     * Writes AiDerivedTranscription rows and returns their ids.
     */
    private val derivedAdapter = EntityInsertionAdapter(0)

    override suspend fun insertTranscription(transcription: AiTranscription): Long =
        performSuspending(database, false, true) { insertAdapter.insertAndReturnId(it, transcription) }

    /**
     * The result is cast to a nullable transcription, so a null result stays null instead of
     * failing.
     */
    override suspend fun getTranscription(recordingId: Int): AiTranscription? =
        performSuspending(database, true, false, RecordingQuery(recordingId, 1)) as AiTranscription?

    override suspend fun fullTranscriptionExists(recordingId: Int): Boolean =
        performSuspending(database, true, false, RecordingQuery(recordingId, 0)) as Boolean

    override suspend fun updateRecordingTitle(title: String, recordingId: Int) {
        // This TranscriptionQuery takes the title first, unlike the ones that take the recording
        // id first.
        performSuspending(database, false, true, TranscriptionQuery(title, recordingId))
    }

    override suspend fun insertDerived(derived: AiDerivedTranscription): Long =
        performSuspending(database, false, true) { derivedAdapter.insertAndReturnId(it, derived) }

    /**
     * Looks up the derived entry by recording id and title; a null result is returned as null.
     */
    override suspend fun getDerived(recordingId: Int, title: String): AiDerivedTranscription? =
        performSuspending(database, true, false, TranscriptionQuery(recordingId, 0, title)) as AiDerivedTranscription?
}
