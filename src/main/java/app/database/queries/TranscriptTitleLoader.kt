package app.database.queries

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioRecordingShort
import app.audio.transcription.AudioWithGeneratedTitle
import kotlinx.coroutines.flow.Flow

abstract class TranscriptTitleLoader(val database: RoomDatabase) {
    val chunker = EntityInsertionAdapter(2)

    fun loadTitles(
        connection: SQLiteConnection,
        titles: LongSparseArray<String?>,
    ) {
        // An empty map issues no query.
        if (titles.isEmpty()) return
        // Larger maps are split and each piece recurses, keeping every statement within 999 bound
        // parameters.
        if (titles.size() > 999) {
            recursiveFetchLongSparseArray(titles, false) { loadTitles(connection, it) }
            return
        }
        // Build IN clause placeholders
        val sql = StringBuilder(
            "SELECT `title`,`audio_recording_id` FROM `ai_transcriptions` WHERE `audio_recording_id` IN ("
        ).also { appendPlaceholders(it, titles.size()) }
           .append(")")
           .toString()

        val statement = connection.prepare(sql)
        var param = 1
        var size = titles.size()
        for (i in 0 until size) {
            // Keys are bound in map index order, and parameters are 1-based.
            statement.bindLong(param, titles.keyAt(i))
            param++
        }
        try {
            val keyIdx = getColumnIndex(statement, "audio_recording_id")
            // Without the key column, every title stays null; finally still closes the statement.
            if (keyIdx == -1) return
            while (statement.step()) {
                val key = statement.getLong(keyIdx)
                // Only ids already present are written. The title is column 0 of the select.
                if (titles.indexOfKey(key) >= 0) {
                    val isNull = statement.isNull(0)
                    titles.put(key, if (isNull) null else statement.getText(0))
                }
            }
        } finally {
            statement.close()
        }
    }

    // The recording DAO: AppDatabase.recordingDao() hands out this class, so each query of the
    // recordings list, search, map and detail goes through it (implemented in db.TranscriptTitleLoader_Impl).

    /** Every recording with its transcription title, newest first; emits again on each change. */
    abstract fun observeRecordings(): Flow<List<AudioWithGeneratedTitle>>

    abstract suspend fun insert(recording: AudioRecording): Long

    abstract suspend fun getRecordingById(recordingId: Long): AudioRecording?

    /** The recording stored in the folder named by [uuid] (folder_uuid). */
    abstract suspend fun findByUuid(uuid: String): AudioRecording?

    abstract suspend fun getRecordingDetail(recordingId: Int): AudioWithGeneratedTitle

    abstract suspend fun deleteRecording(recordingId: Int)

    /** Recordings carrying any of the named tags, newest first. */
    abstract suspend fun queryByTags(tagNames: List<String>): List<AudioWithGeneratedTitle>

    /** As [queryByTags], narrowed to a LIKE [pattern] on the file name or transcription title. */
    abstract suspend fun queryByTagsAndText(tagNames: List<String>, pattern: String): List<AudioWithGeneratedTitle>

    abstract suspend fun searchRecordings(startDate: Long, endDate: Long, searchText: String): List<AudioWithGeneratedTitle>

    /** Recordings that have a location, for the map. */
    abstract fun getRecordingsShorts(): List<AudioRecordingShort>

    /** As [getRecordingsShorts], narrowed to file names or titles that contain [query]. */
    abstract fun getRecordingsWithQueryShort(query: String): List<AudioRecordingShort>
}
