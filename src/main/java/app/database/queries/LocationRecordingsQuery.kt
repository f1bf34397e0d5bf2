package app.database.queries

import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

/**
 * Fetches recordings whose stored coordinates equal these doubles exactly, newest first. A value
 * that differs in any bit does not match.
 */
internal class LocationRecordingsQuery(
    val latitude: Double,
    val longitude: Double,
    val loader: TranscriptTitleLoader,
) : Be.c_2<S3.a_2, List<AudioWithGeneratedTitle>> {

    override fun invoke(connection: S3.a_2): List<AudioWithGeneratedTitle> {
        val sql = """
        SELECT * FROM audio_recordings
         WHERE audio_recordings.gps_latitude = ? AND audio_recordings.gps_longitude = ?
        ORDER BY creation_date DESC
        """
        val stmt = connection.t(sql)
        try {
            // The value comes first and the index second here, unlike the c(index, value) calls
            // elsewhere.
            stmt.d(latitude, 1)
            stmt.d(longitude, 2)

            // SELECT * gives no fixed column order, so positions are looked up by name once,
            // before any stepping.
            val cols = mapLocationColumns(stmt)
            // This pass consumes every row and rewinds the statement, so mapping must come after
            // it.
            val titles = loadTranscriptTitles(connection, stmt, cols.recordingId)
            return mapLocationRows(stmt, titles, cols)
        } finally {
            stmt.close()
        }
    }

    private fun mapLocationColumns(stmt: S3.c_2) =
        LocationColumnIndices(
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
        // Keys start as null so that recordings without a transcription keep a null title.
        while (stmt.i0()) titles.g(stmt.getLong(recordingIdColumn), null)
        stmt.reset()
        loader.loadTitles(connection, titles)
        return titles
    }

    private fun mapLocationRows(
        stmt: S3.c_2,
        titles: A.o<String?>,
        cols: LocationColumnIndices,
    ): List<AudioWithGeneratedTitle> {
        val result = ArrayList<AudioWithGeneratedTitle>()
        // with(cols) supplies the column indices as the receiver of buildLocationRecord.
        with(cols) { while (stmt.i0()) result += buildLocationRecord(stmt, titles) }
        return result
    }

    private fun LocationColumnIndices.buildLocationRecord(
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
     * Holds column positions resolved from the statement, not values.
     */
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
