/*
 * Loads and changes audio recordings and their generated titles through Room. Reads either run
 * inline SQL, mapping rows with readRecording or readShorts, or pass the connection to a query
 * object that gets this DAO as its last argument. Suspending calls use performSuspending. The two
 * map-point reads use performBlocking and hold the calling thread until the query finishes.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioRecordingShort
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint
import app.database.queries.DateRangeRecordingsQuery
import app.database.queries.FolderRecordingsQuery
import app.database.queries.RecordingQuery
import app.database.queries.RecordingSearchQuery
import app.database.queries.TranscriptTitleLoader
import app.database.queries.TranscriptionQuery
import kotlinx.coroutines.flow.Flow

/** The recording DAO of AppDatabase, run on the project's own query classes. */
class TranscriptTitleLoader_Impl(db: RoomDatabase) : TranscriptTitleLoader(db) {

    // The whole date range: every recording, newest first.
    override fun observeRecordings(): Flow<List<AudioWithGeneratedTitle>> =
        createFlow(database, false, arrayOf("ai_transcriptions", "audio_recordings"), DateRangeRecordingsQuery(Long.MIN_VALUE, Long.MAX_VALUE, this))

    /**
     * The inherited chunker inserts the recording in a write transaction and returns the new row
     * id.
     */
    override suspend fun insert(recording: AudioRecording): Long =
        performSuspending(database, false, true) { chunker.insertAndReturnId(it, recording) }

    /**
     * Only the first matching row is read; no row gives null.
     */
    override suspend fun getRecordingById(recordingId: Long): AudioRecording? =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM audio_recordings WHERE recording_id = ?").use {
                it.bindLong(1, recordingId)
                if (it.step()) readRecording(it) else null
            }
        }

    /**
     * If several rows share the uuid, the first row SQLite steps to is returned, as the query has
     * no ORDER BY.
     */
    override suspend fun findByUuid(uuid: String): AudioRecording? =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM audio_recordings WHERE folder_uuid = ?").use {
                it.bindText(1, uuid)
                if (it.step()) readRecording(it) else null
            }
        }

    /**
     * The result is cast to a non-null type, so a null result fails the cast.
     */
    override suspend fun getRecordingDetail(recordingId: Int): AudioWithGeneratedTitle =
        performSuspending(database, true, false, TranscriptionQuery(recordingId, 3, this)) as AudioWithGeneratedTitle

    override suspend fun deleteRecording(recordingId: Int) {
        // Deletes by recording id inside a write transaction.
        performSuspending(database, false, true, RecordingQuery(recordingId, 2))
    }

    // Without a text, the pattern "%" keeps every file name.
    override suspend fun queryByTags(tagNames: List<String>): List<AudioWithGeneratedTitle> =
        queryByTagsAndText(tagNames, "%")

    /**
     * The pattern goes to LIKE as given, so the caller supplies any wildcards.
     */
    override suspend fun queryByTagsAndText(tagNames: List<String>, pattern: String): List<AudioWithGeneratedTitle> {
        // DISTINCT keeps a recording once even when several of the given tags link to it.
        val sql = StringBuilder("SELECT DISTINCT audio_recordings.* FROM audio_recordings INNER JOIN tags_recordings ON tags_recordings.foreign_recording_id = audio_recordings.recording_id WHERE tags_recordings.foreign_tag_name IN (")
        // One placeholder per tag name: two names give IN (?,?).
        appendPlaceholders(sql, tagNames.size)
        // After the tag list come two LIKE placeholders, so a recording passes if its file name or
        // any of its transcription titles matches.
        sql.append(") AND (audio_recordings.audio_filename LIKE ? OR EXISTS (SELECT 1 FROM ai_transcriptions WHERE ai_transcriptions.audio_recording_id = audio_recordings.recording_id AND ai_transcriptions.title LIKE ?)) ORDER BY creation_date DESC")
        // The query object gets the SQL, a copy of the names, their count, the pattern and this
        // DAO.
        return performSuspending(database, true, false, FolderRecordingsQuery(sql.toString(), ArrayList(tagNames), tagNames.size, pattern, this))
    }

    /**
     * Read-only search by date range and text, done by RecordingSearchQuery; its result is cast to
     * the list type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun searchRecordings(startDate: Long, endDate: Long, searchText: String): List<AudioWithGeneratedTitle> =
        performSuspending(database, true, false, RecordingSearchQuery(startDate, endDate, searchText, this)) as List<AudioWithGeneratedTitle>

    /**
     * Blocks the calling thread. Only recordings with both coordinates pass, so each GeoPoint is
     * built from stored values; the columns are listed in the order readShorts reads them.
     */
    override fun getRecordingsShorts(): List<AudioRecordingShort> =
        performBlocking(database, true, false) { readShorts(it.prepare("SELECT `recording_id`, `audio_filename`, `gps_latitude`, `gps_longitude` FROM (\n        SELECT * FROM audio_recordings \n         WHERE gps_latitude IS NOT NULL AND gps_longitude IS NOT NULL\n         )")) }

    /**
     * The text is wrapped in % on both sides, so "talk" matches a file name or title that contains
     * it anywhere; % or _ in the text still acts as a wildcard.
     */
    override fun getRecordingsWithQueryShort(query: String): List<AudioRecordingShort> =
        performBlocking(database, true, false) { connection ->
            val statement = connection.prepare("SELECT `recording_id`, `audio_filename`, `gps_latitude`, `gps_longitude` FROM audio_recordings WHERE gps_latitude IS NOT NULL AND gps_longitude IS NOT NULL AND (audio_filename LIKE '%' || ? || '%' OR EXISTS (SELECT 1 FROM ai_transcriptions WHERE ai_transcriptions.audio_recording_id = audio_recordings.recording_id AND ai_transcriptions.title LIKE '%' || ? || '%'))")
            statement.bindText(1, query)
            // The same text fills the title placeholder.
            statement.bindText(2, query)
            // readShorts closes the statement once it has read the rows.
            readShorts(statement)
        }

    /**
     * Steps through every row and closes the statement through use, even when a read throws.
     * Columns are read by position: id, file name, latitude, longitude.
     */
    private fun readShorts(statement: SQLiteStatement): List<AudioRecordingShort> = statement.use {
        val result = ArrayList<AudioRecordingShort>()
        while (it.step()) {
            // The id is narrowed to Int.
            result.add(AudioRecordingShort(it.getLong(0).toInt(), it.getText(1), GeoPoint(it.getDouble(2), it.getDouble(3))))
        }
        result
    }

    /**
     * Columns are looked up by name, so it works with any SELECT that returns the recording
     * columns, such as SELECT *.
     */
    private fun readRecording(statement: SQLiteStatement): AudioRecording {
        // Both coordinate indices are kept for the NULL test and the reads below.
        val latitude = getColumnIndexOrThrow(statement, "gps_latitude")
        val longitude = getColumnIndexOrThrow(statement, "gps_longitude")
        // A location is built unless both coordinates are NULL.
        return AudioRecording(
            statement.getLong(getColumnIndexOrThrow(statement, "recording_id")).toInt(),
            statement.getText(getColumnIndexOrThrow(statement, "folder_uuid")),
            statement.getText(getColumnIndexOrThrow(statement, "audio_filename")),
            statement.getLong(getColumnIndexOrThrow(statement, "creation_date")),
            statement.getLong(getColumnIndexOrThrow(statement, "duration")),
            statement.getText(getColumnIndexOrThrow(statement, "language_code")),
            if (statement.isNull(latitude) && statement.isNull(longitude)) null
            else GeoPoint(statement.getDouble(latitude), statement.getDouble(longitude)),
        )
    }
}
