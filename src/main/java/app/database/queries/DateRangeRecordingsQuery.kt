/*
 * Lists recordings whose creation_date lies between startTime and endTime, sorted by creation_date
 * descending, each paired with its transcription title. The statement is stepped twice. The first
 * pass gathers recording ids into a LongSparseArray, which the loader fills with titles in one
 * batch. After reset, the second pass builds the results. Column positions are resolved by name
 * once, before any row is read, and reused for every row.
 */
package app.database.queries

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

internal class DateRangeRecordingsQuery(
    val startTime: Long,
    val endTime: Long,
    val loader: TranscriptTitleLoader,
) : (SQLiteConnection) -> List<AudioWithGeneratedTitle> {

    override fun invoke(connection: SQLiteConnection): List<AudioWithGeneratedTitle> {
        // BETWEEN includes both ends: with startTime 1000 and endTime 2000, rows dated 1000 and
        // 2000 are returned, and if startTime exceeds endTime none are.
        val sql = """
        SELECT * FROM audio_recordings
         WHERE audio_recordings.creation_date BETWEEN ? AND ?
        ORDER BY creation_date DESC
        """
        val stmt = connection.prepare(sql)
        try {
            stmt.bindLong(1, startTime)
            stmt.bindLong(2, endTime)

            // Throws if any of the eight named columns is missing from the result, before any row
            // is read.
            val cols = mapDateRangeColumns(stmt)
            val titles = loadTranscriptTitles(connection, stmt, cols.recordingId)
            return mapDateRangeRows(stmt, titles, cols)
        } finally {
            stmt.close()
        }
    }

    private fun mapDateRangeColumns(stmt: SQLiteStatement) =
        DateLocationColumnIndices(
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
        // Each id starts with a null title; ids with no transcription row keep null, which becomes
        // a null transcriptionTitle.
        while (stmt.step()) titles.put(stmt.getLong(recordingIdColumn), null)
        // The bound times survive reset, so the later pass repeats the same rows in the same
        // order.
        stmt.reset()
        loader.loadTitles(connection, titles)
        return titles
    }

    private fun mapDateRangeRows(
        stmt: SQLiteStatement,
        titles: LongSparseArray<String?>,
        cols: DateLocationColumnIndices,
    ): List<AudioWithGeneratedTitle> {
        val result = ArrayList<AudioWithGeneratedTitle>()
        with(cols) { while (stmt.step()) result += buildDateRangeRecord(stmt, titles) }
        return result
    }

    private fun DateLocationColumnIndices.buildDateRangeRecord(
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

    private class DateLocationColumnIndices(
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
