package app.database.queries

import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

/**
 * Fetches recordings whose creation_date lies in the inclusive range, newest first. For example,
 * 100 to 200 includes both 100 and 200. If startTime > endTime, nothing matches.
 */
internal class DateRangeRecordingsQuery(
    val startTime: Long,
    val endTime: Long,
    val loader: TranscriptTitleLoader,
) : Be.c_2<S3.a_2, List<AudioWithGeneratedTitle>> {

    override fun invoke(connection: S3.a_2): List<AudioWithGeneratedTitle> {
        val sql = """
        SELECT * FROM audio_recordings
         WHERE audio_recordings.creation_date BETWEEN ? AND ?
        ORDER BY creation_date DESC
        """
        val stmt = connection.t(sql)
        try {
            stmt.c(1, startTime)
            stmt.c(2, endTime)

            // SELECT * fixes no column order, so indices are resolved by name once, before
            // stepping.
            val cols = mapDateRangeColumns(stmt)
            // This consumes all rows and rewinds the statement, so it must run before mapping.
            val titles = loadTranscriptTitles(connection, stmt, cols.recordingId)
            return mapDateRangeRows(stmt, titles, cols)
        } finally {
            stmt.close()
        }
    }

    private fun mapDateRangeColumns(stmt: S3.c_2) =
        DateLocationColumnIndices(
            recordingId = Y8.d_2.U(stmt, "recording_id"),
            folderUuid = Y8.d_2.U(stmt, "folder_uuid"),
            audioFilename = Y8.d_2.U(stmt, "audio_filename"),
            creationDate = Y8.d_2.U(stmt, "creation_date"),
            duration = Y8.d_2.U(stmt, "duration"),
            languageCode = Y8.d_2.U(stmt, "language_code"),
            latitude = Y8.d_2.U(stmt, "gps_latitude"),
            longitude = Y8.d_2.U(stmt, "gps_longitude"),
        )

    private fun loadTranscriptTitles(
        connection: S3.a_2,
        stmt: S3.c_2,
        recordingIdColumn: Int,
    ): A.o<String?> {
        val titles = A.o<String?>()
        // Each id starts with a null title, and duplicate ids share one key.
        while (stmt.i0()) titles.g(stmt.getLong(recordingIdColumn), null)
        stmt.reset()
        loader.loadTitles(connection, titles)
        return titles
    }

    private fun mapDateRangeRows(
        stmt: S3.c_2,
        titles: A.o<String?>,
        cols: DateLocationColumnIndices,
    ): List<AudioWithGeneratedTitle> {
        val result = ArrayList<AudioWithGeneratedTitle>()
        // with(cols) provides the index receiver that buildDateRangeRecord reads from.
        with(cols) { while (stmt.i0()) result += buildDateRangeRecord(stmt, titles) }
        return result
    }

    private fun DateLocationColumnIndices.buildDateRangeRecord(
        s: S3.c_2,
        titles: A.o<String?>,
    ) = AudioWithGeneratedTitle(
        audioRecording = AudioRecording(
            recordingId = s.getLong(recordingId).toInt(),
            folderUuid = s.s(folderUuid),
            audioFilename = s.s(audioFilename),
            creationDate = s.getLong(creationDate),
            duration = s.getLong(duration),
            languageCode = s.s(languageCode),
            location = if (s.isNull(this.latitude) && s.isNull(longitude)) {
                null
            } else {
                GeoPoint(s.getDouble(this.latitude), s.getDouble(longitude))
            },
        ),
        transcriptionTitle = titles.b(s.getLong(recordingId)),
    )

    /**
     * Column positions looked up by name, not row values.
     */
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
