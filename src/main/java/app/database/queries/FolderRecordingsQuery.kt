/*
 * Runs the given SQL with the text ids bound first and folderUuid bound twice after them. It then
 * pairs each row with its transcription title through two passes over the statement: one collects
 * ids for the loader, and the other maps rows after reset.
 */
package app.database.queries

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

internal class FolderRecordingsQuery(
    val sql: String,
    val ids: ArrayList<*>,
    val idCount: Int,
    val folderUuid: String,
    val titleLoader: TranscriptTitleLoader,
) : (SQLiteConnection) -> List<AudioWithGeneratedTitle> {

    override fun invoke(connection: SQLiteConnection): List<AudioWithGeneratedTitle> {
        val statement = connection.prepare(sql)
        return try {
            var index = 1
            for (id in ids) {
                statement.bindText(index, id as String)
                index++
            }
            // idCount must equal the number of ids so the folder placeholders follow them: three
            // ids take positions 1 to 3, and folderUuid goes to 4 and 5.
            statement.bindText(idCount + 1, folderUuid)
            statement.bindText(idCount + 2, folderUuid)
            val titles = LongSparseArray<String?>()
            while (statement.step()) titles.put(statement.getLong(0), null)
            statement.reset()
            titleLoader.loadTitles(connection, titles)
            mapRows(statement, titles)
        } finally {
            statement.close()
        }
    }

    private fun mapRows(
        statement: SQLiteStatement,
        titles: LongSparseArray<String?>,
    ): ArrayList<AudioWithGeneratedTitle> {
        val recordings = ArrayList<AudioWithGeneratedTitle>()
        while (statement.step()) {
            // Columns are read by fixed position, so sql must select the id first and the
            // coordinates at 6 and 7, in the order used below.
            val audioRecording = AudioRecording(
                recordingId = statement.getLong(0).toInt(),
                folderUuid = statement.getText(1),
                audioFilename = statement.getText(2),
                creationDate = statement.getLong(3),
                durationMillis = statement.getLong(4),
                languageCode = statement.getText(5),
                gpsLocation = if (statement.isNull(6) && statement.isNull(7)) {
                    null
                } else {
                    GeoPoint(statement.getDouble(6), statement.getDouble(7))
                },
            )
            recordings += AudioWithGeneratedTitle(
                recording = audioRecording,
                transcriptionTitle = titles.get(statement.getLong(0)),
            )
        }
        return recordings
    }
}
