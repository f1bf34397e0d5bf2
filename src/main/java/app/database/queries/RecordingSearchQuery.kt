/*
 * Searches audio_recordings for rows inside a date range whose filename or any transcription title
 * contains the search text. Each row is returned paired with a title supplied by the loader. The
 * instance is invoked with the connection as its argument. It prepares and binds the statement,
 * steps once to collect recording ids, resets, has the loader fill titles for those ids, then
 * steps again to build the results. The statement is closed in the finally block whether mapping
 * succeeds or throws.
 */
package app.database.queries

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

class RecordingSearchQuery(
    val startDate: Long,
    val endDate: Long,
    val searchText: String,
    val relationLoader: TranscriptTitleLoader
) : (Any?) -> Any {

    /**
     * The argument must be a SQLiteConnection, or the cast throws ClassCastException. The result
     * is an ArrayList<AudioWithGeneratedTitle> ordered newest first, and it is an empty list when
     * no row matches.
     */
    override fun invoke(obj: Any?): Any {
        val startDate = this.startDate
        val endDate = this.endDate
        val searchText = this.searchText
        val relationLoader = this.relationLoader
        val connection = obj as SQLiteConnection
        // BETWEEN includes both endpoints, so a recording created exactly at endDate is returned.
        // The text is wrapped in '%' on both sides, so it may match anywhere in the value, and any
        // % or _ inside searchText keeps its LIKE meaning.
        val statement = connection.prepare(sql = "\n        SELECT * FROM audio_recordings\n         WHERE audio_recordings.creation_date BETWEEN ? AND ?\n         AND (audio_recordings.audio_filename LIKE '%' || ? || '%'\n            OR EXISTS (SELECT 1 FROM ai_transcriptions\n                WHERE ai_transcriptions.audio_recording_id = audio_recordings.recording_id\n                AND ai_transcriptions.title LIKE '%' || ? || '%'\n            )\n         )\n        ORDER BY creation_date DESC\n        ")
        try {
            val startDateParam = 1
            statement.bindLong(index = startDateParam, value = startDate)
            val endDateParam = 2
            statement.bindLong(index = endDateParam, value = endDate)
            val filenameParam = 3
            // The same text is bound to placeholders 3 and 4 because each placeholder is bound
            // separately, one for the filename and one for the title subquery.
            statement.bindText(index = filenameParam, value = searchText)
            val titleParam = 4
            statement.bindText(index = titleParam, value = searchText)
            // These lookups throw if a column is absent from the result set, so renaming a column
            // in the table breaks this query at run time.
            val recordingIdColumn = getColumnIndexOrThrow(statement, "recording_id")
            val folderUuidColumn = getColumnIndexOrThrow(statement, "folder_uuid")
            val audioFilenameColumn = getColumnIndexOrThrow(statement, "audio_filename")
            val creationDateColumn = getColumnIndexOrThrow(statement, "creation_date")
            val durationColumn = getColumnIndexOrThrow(statement, "duration")
            val languageCodeColumn = getColumnIndexOrThrow(statement, "language_code")
            val latitudeColumn = getColumnIndexOrThrow(statement, "gps_latitude")
            val longitudeColumn = getColumnIndexOrThrow(statement, "gps_longitude")
            // First pass collects the recording ids so their titles can be loaded in one go.
            val titlesById = LongSparseArray<String?>()
            while (statement.step()) {
                // Putting an id that is already a key just overwrites it, so each id appears once,
                // with a null value for the loader to replace.
                titlesById.put(key = statement.getLong(index = recordingIdColumn), value = null)
            }
            // Resetting rewinds the statement so the second loop reads the same rows again; SQLite
            // keeps the bound values across a reset, so no rebinding is needed.
            statement.reset()
            relationLoader.loadTitles(connection = connection, titles = titlesById)
            val results = ArrayList<AudioWithGeneratedTitle>()
            while (statement.step()) {
                // toInt keeps only the low 32 bits, so an id above Int.MAX_VALUE would wrap.
                val recordingId = statement.getLong(index = recordingIdColumn).toInt()
                val folderUuid = statement.getText(index = folderUuidColumn)
                val audioFilename = statement.getText(index = audioFilenameColumn)
                val creationDate = statement.getLong(index = creationDateColumn)
                val duration = statement.getLong(index = durationColumn)
                val languageCode = statement.getText(index = languageCodeColumn)
                // A point is omitted only when both coordinates are NULL. If just one is NULL,
                // getDouble reads it as 0.0, e.g. latitude 48.1 with NULL longitude gives
                // GeoPoint(48.1, 0.0).
                val gpsLocation = if (statement.isNull(index = latitudeColumn) && statement.isNull(index = longitudeColumn)) {
                    null
                } else {
                    GeoPoint(latitude = statement.getDouble(index = latitudeColumn), longitude = statement.getDouble(index = longitudeColumn))
                }
                val audioRecording = AudioRecording(recordingId = recordingId, folderUuid = folderUuid, audioFilename = audioFilename, creationDate = creationDate, durationMillis = duration, languageCode = languageCode, gpsLocation = gpsLocation)
                // The key is read again as a Long so it matches the keys stored in the first pass.
                // get returns null when the loader supplied no title for this id.
                val recordingKey = statement.getLong(index = recordingIdColumn)
                results.add(AudioWithGeneratedTitle(recording = audioRecording, transcriptionTitle = titlesById.get(recordingKey)))
            }
            return results
        } finally {
            statement.close()
        }
    }
}
