/*
 * Reads and writes tags, the links between tags and recordings, and the favourites list through
 * Room's connection API. Observed lists are built with createFlow, which reruns the query whenever
 * one of the named tables changes. One-shot reads and writes go through performSuspending, where
 * the first flag marks a read-only call and the second wraps the block in a transaction. Some
 * calls run inline SQL, while others hand a RecordingQuery or TranscriptionQuery object to Room.
 * insertTagToRecording runs, on its open connection, the same RecordingQuery as
 * getAllTagsFromRecordingId to read back the tag it stored.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.collection.LongSparseArray
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint
import app.audio.transcription.Tag
import app.audio.transcription.TagWithRecordingsCount
import app.audio.transcription.TagsRecordingsCrossRef
import app.database.queries.ChunkedTranscriptTitleLoader
import app.database.queries.EntityInsertionAdapter
import app.database.queries.RecordingQuery
import app.database.queries.TranscriptionQuery
import kotlinx.coroutines.flow.Flow

/** The tag DAO of AppDatabase, run on the project's own query classes. */
class ChunkedTranscriptTitleLoader_Impl(db: RoomDatabase) : ChunkedTranscriptTitleLoader(db) {
    /**
     * Writes Tag rows; insertTagToRecording runs it before the link adapter, so the tag row is
     * written before the link that names it.
     */
    private val tagAdapter = EntityInsertionAdapter(4)
    /**
     * Writes the TagsRecordingsCrossRef row that ties a tag name to a recording id.
     */
    private val linkAdapter = EntityInsertionAdapter(5)

    /**
     * The LEFT JOIN keeps tags without recordings: COUNT skips the NULL recording column such a
     * row gets, so an unused tag reports 0, while a tag linked to three recordings reports 3.
     */
    override fun observeTagsWithCount(): Flow<List<TagWithRecordingsCount>> =
        createFlow(database, false, arrayOf("tags", "tags_recordings")) { connection ->
            connection.prepare(
                "SELECT tags.*, COUNT(tags_recordings.foreign_recording_id) AS recordings_count FROM tags " +
                    "LEFT JOIN tags_recordings ON tags_recordings.foreign_tag_name = tags.name GROUP BY name"
            ).use { statement ->
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                // Like the name, these columns are found by name because tags.* follows the
                // table's own column order.
                val timestampIndex = getColumnIndexOrThrow(statement, "creation_timestamp")
                val countIndex = getColumnIndexOrThrow(statement, "recordings_count")
                val tags = ArrayList<TagWithRecordingsCount>()
                while (statement.step()) {
                    val tag = Tag(statement.getText(nameIndex), statement.getLong(timestampIndex))
                    // The count comes back as a SQLite integer and is narrowed to Int.
                    tags.add(TagWithRecordingsCount(tag, statement.getLong(countIndex).toInt()))
                }
                tags
            }
        }

    /**
     * Both deletes run in one write transaction, so either the tag and its links go together or
     * nothing changes. The links are removed first, so no link to the name is left behind.
     */
    override suspend fun deleteTag(name: String) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM tags_recordings WHERE foreign_tag_name = ?").use {
                it.bindText(1, name)
                it.step()
            }
            connection.prepare("DELETE FROM tags WHERE name = ?").use {
                it.bindText(1, name)
                it.step()
            }
        }
    }

    /**
     * Lists favourite recordings, newest creation date first, each with its generated title; it
     * reruns when favourites, recordings or transcriptions change. Columns are read by position,
     * so the indices below follow the order of the SELECT list.
     */
    override fun observeFavorites(): Flow<List<AudioWithGeneratedTitle>> =
        createFlow(database, false, arrayOf("user_favorites", "audio_recordings", "ai_transcriptions")) { connection ->
            connection.prepare(
                "SELECT `recording_id`, `folder_uuid`, `audio_filename`, `creation_date`, `duration`, `language_code`, `gps_latitude`, `gps_longitude` FROM (SELECT * FROM user_favorites \n        INNER JOIN audio_recordings ON audio_recordings.recording_id = user_favorites.audio_recording_id \n        ORDER BY audio_recordings.creation_date DESC\n    )"
            ).use { statement ->
                // Titles are loaded for every id first, then the rows are read again.
                val titles = LongSparseArray<String?>()
                // First pass: each recording id becomes a key with no title yet; an id that
                // appears twice keeps a single key.
                while (statement.step()) titles.put(statement.getLong(0), null)
                // Rewinds the statement so the same rows can be stepped through a second time.
                statement.reset()
                // loadTitles gets the open connection and the collected ids; the second pass reads
                // each recording's title from this map.
                loadTitles(connection, titles)
                val results = ArrayList<AudioWithGeneratedTitle>()
                while (statement.step()) {
                    // A location is made unless both coordinates are NULL.
                    val location = if (statement.isNull(6) && statement.isNull(7)) null
                    else GeoPoint(statement.getDouble(6), statement.getDouble(7))
                    // The id is narrowed from Long to Int for AudioRecording.
                    val recording = AudioRecording(
                        statement.getLong(0).toInt(), statement.getText(1), statement.getText(2),
                        statement.getLong(3), statement.getLong(4), statement.getText(5), location,
                    )
                    // An id whose map entry holds no title gets a null title.
                    results.add(AudioWithGeneratedTitle(recording, titles.get(statement.getLong(0))))
                }
                results
            }
        }

    /**
     * Tags come in descending name order, so "b" is listed before "a"; only changes to the tags
     * table rerun it.
     */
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

    /**
     * Read-only and outside a transaction; the query object's untyped result is cast to a list of
     * tags.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getAllTagsFromRecordingId(recordingId: Int): List<Tag> =
        performSuspending(database, true, false, RecordingQuery(recordingId, 5)) as List<Tag>

    /**
     * Same call as getAllTagsFromRecordingId except for the second RecordingQuery argument, 6
     * instead of 5, so the query object alone decides the order.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getSortedTagsFromRecordingId(recordingId: Int): List<Tag> =
        performSuspending(database, true, false, RecordingQuery(recordingId, 6)) as List<Tag>

    // A tag that exists keeps its row; the stored tag is read back from the recording's tags.
    @Suppress("UNCHECKED_CAST")
    override suspend fun insertTagToRecording(name: String, recordingId: Int): Tag =
        performSuspending(database, false, true) { connection ->
            tagAdapter.insert(connection, Tag(name, System.currentTimeMillis()))
            // The link goes in after the tag row within the same transaction. The read below looks
            // the name up among the recording's tags, and first throws NoSuchElementException if
            // it is missing, which rolls the transaction back.
            linkAdapter.insert(connection, TagsRecordingsCrossRef(recordingId, name))
            (RecordingQuery(recordingId, 5).invoke(connection) as List<Tag>).first { it.name == name }
        }

    /**
     * Runs a TranscriptionQuery built from the recording id and the tag name, as a write inside a
     * transaction.
     */
    override suspend fun deleteTagFromRecordingId(name: String, recordingId: Int) {
        performSuspending(database, false, true, TranscriptionQuery(recordingId, 2, name))
    }
}
