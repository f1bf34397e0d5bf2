package app.database.queries

import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

/**
 * Runs sql with the ids bound to placeholders 1..idCount and folderUuid to the two after them. For
 * example, 3 ids take 1 to 3 and the folder takes 4 and 5.
 */
internal class FolderRecordingsQuery(
    val sql: String,
    val ids: ArrayList<*>,
    val idCount: Int,
    val folderUuid: String,
    val titleLoader: TranscriptTitleLoader,
) : Be.c_2<S3.a_2, List<AudioWithGeneratedTitle>> {

    override fun invoke(connection: S3.a_2): List<AudioWithGeneratedTitle> {
        val statement = connection.t(sql)
        return try {
            var index = 1
            for (id in ids) {
                statement.h(index, id as String)
                index++
            }
            // These positions assume idCount equals ids.size; otherwise the folder lands on the
            // wrong placeholder.
            statement.h(idCount + 1, folderUuid)
            statement.h(idCount + 2, folderUuid)
            val titles = A.o<String?>()
            while (statement.i0()) titles.g(statement.getLong(0), null)
            // The first pass used up every row, so rewind before mapRows reads them again.
            statement.reset()
            titleLoader.loadTitles(connection, titles)
            mapRows(statement, titles)
        } finally {
            statement.close()
        }
    }

    private fun mapRows(
        statement: S3.c_2,
        titles: A.o<String?>,
    ): ArrayList<AudioWithGeneratedTitle> {
        val recordings = ArrayList<AudioWithGeneratedTitle>()
        while (statement.i0()) {
            val audioRecording = AudioRecording(
                recordingId = statement.getLong(0).toInt(),
                folderUuid = statement.s(1),
                audioFilename = statement.s(2),
                creationDate = statement.getLong(3),
                duration = statement.getLong(4),
                languageCode = statement.s(5),
                location = if (statement.isNull(6) && statement.isNull(7)) {
                    null
                } else {
                    GeoPoint(statement.getDouble(6), statement.getDouble(7))
                },
            )
            recordings += AudioWithGeneratedTitle(
                audioRecording = audioRecording,
                transcriptionTitle = titles.b(statement.getLong(0)),
            )
        }
        return recordings
    }
}
