package app.database.queries

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.Tag
import app.audio.transcription.TagWithRecordingsCount
import kotlinx.coroutines.flow.Flow

abstract class ChunkedTranscriptTitleLoader(val database: RoomDatabase) {
    val chunker = EntityInsertionAdapter(6)

    /**
     * Pre-loads transcription titles for all recording IDs in [titles].
     * Populates the map in place.
     */
    fun loadTitles(
        connection: SQLiteConnection,
        titles: LongSparseArray<String?>,
    ) {
        // An empty map returns without touching the database.
        if (titles.isEmpty()) return
        // Over 999 ids, the map is split and each part loaded recursively, so no statement binds
        // more than 999 parameters.
        if (titles.size() > 999) {
            recursiveFetchLongSparseArray(titles, false) { loadTitles(connection, it) }
            return
        }
        val sql = StringBuilder(
            "SELECT `title`,`audio_recording_id` FROM `ai_transcriptions` WHERE `audio_recording_id` IN ("
        ).also { appendPlaceholders(it, titles.size()) }
           .append(")")
           .toString()

        val statement = connection.prepare(sql)
        var param = 1
        val size = titles.size()
        for (i in 0 until size) {
            // Parameters start at 1 and follow the map's index order.
            statement.bindLong(param, titles.keyAt(i))
            param++
        }
        try {
            val keyIdx = getColumnIndex(statement, "audio_recording_id")
            // If the id column is missing, titles stay null; finally still closes the statement.
            if (keyIdx == -1) return
            while (statement.step()) {
                val key = statement.getLong(keyIdx)
                // Rows for unknown ids are ignored, and a null title column stores null.
                if (titles.indexOfKey(key) >= 0) {
                    val isNull = statement.isNull(0)
                    titles.put(key, if (isNull) null else statement.getText(0))
                }
            }
        } finally {
            statement.close()
        }
    }

    // The tag DAO: AppDatabase.tagDao() hands out this class (implemented in
    // db.ChunkedTranscriptTitleLoader_Impl).

    /** All tags, by name descending; emits again when tags change. */
    abstract fun observeTags(): Flow<List<Tag>>

    /** The tags linked to the recording, by name. */
    abstract suspend fun getAllTagsFromRecordingId(recordingId: Int): List<Tag>

    /** The tags not yet linked to the recording, by name. */
    abstract suspend fun getSortedTagsFromRecordingId(recordingId: Int): List<Tag>

    /** Stores the tag (kept if it exists) and links it to the recording. */
    abstract suspend fun insertTagToRecording(name: String, recordingId: Int): Tag

    abstract suspend fun deleteTagFromRecordingId(name: String, recordingId: Int)

    /** Every tag with its number of recordings; emits again when tags or their links change. */
    abstract fun observeTagsWithCount(): Flow<List<TagWithRecordingsCount>>

    /** Removes the tag from every recording, then deletes it. */
    abstract suspend fun deleteTag(name: String)

    /** The favourite recordings with their titles, newest first; emits again when they change. */
    abstract fun observeFavorites(): Flow<List<AudioWithGeneratedTitle>>
}
