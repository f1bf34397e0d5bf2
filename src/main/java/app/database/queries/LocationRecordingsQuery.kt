/*
 * Lists recordings stored at exactly the given latitude and longitude, sorted by creation_date
 * descending, each with its transcription title. One pass over the statement collects recording
 * ids, and the loader fills in their titles in a batch. After reset, a second pass builds the
 * results using column indices resolved by name before any row is read.
 */
package app.database.queries

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

internal class LocationRecordingsQuery(
    val latitude: Double,
    val longitude: Double,
    val loader: TranscriptTitleLoader,
) : (SQLiteConnection) -> List<AudioWithGeneratedTitle> {

    override fun invoke(connection: SQLiteConnection): List<AudioWithGeneratedTitle> {
        // Matching uses equality on doubles, so only coordinates stored with identical values
        // match; rows with NULL coordinates never match, because NULL = ? is not true.
        val sql = """
        SELECT * FROM audio_recordings
         WHERE audio_recordings.gps_latitude = ? AND audio_recordings.gps_longitude = ?
        ORDER BY creation_date DESC
        """
        val stmt = connection.prepare(sql)
        try {
            stmt.bindDouble(1, latitude)
            stmt.bindDouble(2, longitude)

            // Indices are looked up by name right after prepare and throw if a column is missing.
            val cols = mapLocationColumns(stmt)
            val titles = loadTranscriptTitles(connection, stmt, cols.recordingId)
            return mapLocationRows(stmt, titles, cols)
        } finally {
            stmt.close()
        }
    }

    private fun mapLocationColumns(stmt: SQLiteStatement) =
        LocationColumnIndices(
            recordingId = getColumnIndexOrThrow(stmt, "recording_id"),
            folderUuid = getColumnIndexOrThrow(stmt, "folder_uuid"),
            audioFilename = getColumnIndexOrThrow(stmt, "audio_filename"),
            creationDate = getColumnIndexOrThrow(stmt, "creation_date"),
            duration = getColumnIndexOrThrow(stmt, "duration"),
            languageCode = getColumnIndexOrThrow(stmt, "language_code"),
            latitude = getColumnIndexOrThrow(stmt, "gps_latitude"),
            longitude = getColumnIndexOrThrow(stmt, "gps_longitude"),
        )

    private fun loadTranscriptTitles(
        connection: SQLiteConnection,
        stmt: SQLiteStatement,
        recordingIdColumn: Int,
    ): LongSparseArray<String?> {
        val titles = LongSparseArray<String?>()
        // The first pass keeps only ids; duplicates collapse into one key, and each key starts
        // with a null title for the loader to fill.
        while (stmt.step()) titles.put(stmt.getLong(recordingIdColumn), null)
        // reset keeps the bound coordinates, so the next pass reads the same rows again.
        stmt.reset()
        loader.loadTitles(connection, titles)
        return titles
    }

    private fun mapLocationRows(
        stmt: SQLiteStatement,
        titles: LongSparseArray<String?>,
        cols: LocationColumnIndices,
    ): List<AudioWithGeneratedTitle> {
        val result = ArrayList<AudioWithGeneratedTitle>()
        with(cols) { while (stmt.step()) result += buildLocationRecord(stmt, titles) }
        return result
    }

    private fun LocationColumnIndices.buildLocationRecord(
        s: SQLiteStatement,
        titles: LongSparseArray<String?>,
    ) = AudioWithGeneratedTitle(
        recording = AudioRecording(
            recordingId = s.getLong(recordingId).toInt(),
            folderUuid = s.getText(folderUuid),
            audioFilename = s.getText(audioFilename),
            creationDate = s.getLong(creationDate),
            durationMillis = s.getLong(duration),
            languageCode = s.getText(languageCode),
            gpsLocation = if (s.isNull(this.latitude) && s.isNull(longitude)) {
                null
            } else {
                GeoPoint(s.getDouble(this.latitude), s.getDouble(longitude))
            },
        ),
        transcriptionTitle = titles.get(s.getLong(recordingId)),
    )

    private class LocationColumnIndices(
        val recordingId: Int,
        val folderUuid: Int,
        val audioFilename: Int,
        val creationDate: Int,
        val duration: Int,
        val languageCode: Int,
        val latitude: Int,
        val longitude: Int,
    )
}
