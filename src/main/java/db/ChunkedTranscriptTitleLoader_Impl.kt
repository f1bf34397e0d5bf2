package db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.audio.transcription.Tag
import app.audio.transcription.TagsRecordingsCrossRef
import app.database.queries.ChunkedTranscriptTitleLoader
import app.database.queries.EntityInsertionAdapter
import app.database.queries.RecordingQuery
import app.database.queries.TranscriptionQuery
import kotlinx.coroutines.flow.Flow

/** The tag DAO of AppDatabase, run on the project's own query classes. */
class ChunkedTranscriptTitleLoader_Impl(db: RoomDatabase) : ChunkedTranscriptTitleLoader(db) {
    private val tagAdapter = EntityInsertionAdapter(4)
    private val linkAdapter = EntityInsertionAdapter(5)

    override fun observeTags(): Flow<List<Tag>> =
        createFlow(database, false, arrayOf("tags")) { connection ->
            connection.prepare("SELECT * FROM tags ORDER BY name DESC").use { statement ->
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val timestampIndex = getColumnIndexOrThrow(statement, "creation_timestamp")
                val tags = ArrayList<Tag>()
                while (statement.step()) tags.add(Tag(statement.getText(nameIndex), statement.getLong(timestampIndex)))
                tags
            }
        }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getAllTagsFromRecordingId(recordingId: Int): List<Tag> =
        performSuspending(database, true, false, RecordingQuery(recordingId, 5)) as List<Tag>

    @Suppress("UNCHECKED_CAST")
    override suspend fun getSortedTagsFromRecordingId(recordingId: Int): List<Tag> =
        performSuspending(database, true, false, RecordingQuery(recordingId, 6)) as List<Tag>

    // A tag that exists keeps its row; the stored tag is read back from the recording's tags.
    @Suppress("UNCHECKED_CAST")
    override suspend fun insertTagToRecording(name: String, recordingId: Int): Tag =
        performSuspending(database, false, true) { connection ->
            tagAdapter.insert(connection, Tag(name, System.currentTimeMillis()))
            linkAdapter.insert(connection, TagsRecordingsCrossRef(recordingId, name))
            (RecordingQuery(recordingId, 5).invoke(connection) as List<Tag>).first { it.name == name }
        }

    override suspend fun deleteTagFromRecordingId(name: String, recordingId: Int) {
        performSuspending(database, false, true, TranscriptionQuery(recordingId, 2, name))
    }
}
