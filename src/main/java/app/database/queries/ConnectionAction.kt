package app.database.queries

import androidx.fragment.app.Fragment
import androidx.lifecycle.D_2
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

/**
 * Fields mean different things per kind. Kind 0 runs a recordings query, and any other kind
 * registers a lifecycle observer.
 */
internal class ConnectionAction(
    val input: Any?,
    val target: Any?,
    val argument: Any?,
    val kind: Int,
) : Be.c_2<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> { // Recordings query with one bound id per placeholder
                val connection = param as S3.a_2
                val sql = input as String
                val ids = target as ArrayList<*>
                val titleLoader = argument as TranscriptTitleLoader

                val statement = connection.t(sql)
                return try {
                    // Bind each placeholder to its ID
                    var index = 1
                    // Only the ids are bound, so sql must hold exactly ids.size placeholders,
                    // numbered from 1.
                    for (id in ids) { statement.h(index, id as String); index++ }

                    // First pass: collect the recording ids
                    val titles = A.o<String?>()
                    // Each id starts with a null title, so recordings without a transcription keep
                    // null. Repeated ids fold into one key.
                    while (statement.i0()) titles.g(statement.getLong(0), null)
                    // Reset is required because the second pass steps the same rows from the
                    // start.
                    statement.reset()

                    // Batch-load transcription titles
                    titleLoader.loadTitles(connection, titles)

                    // Second pass: map to domain objects
                    mapRows(statement, titles)
                } finally {
                    statement.close()
                }
            }
            else -> { // Fragment lifecycle observer registration
                val lifecycleOwner = param as D_2?
                val registry = input as y3.f_2
                val fragment = target as Fragment

                // Whether a pending entry already carries this fragment's tag
                val isRegistered = registry.g.any { it.a == fragment.tag }

                // Nothing happens without an owner, or when an entry with this fragment's tag
                // already exists.
                if (lifecycleOwner != null && !isRegistered) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    // Registers only once the view lifecycle has reached at least CREATED, by enum
                    // order.
                    if (lifecycle.b() >= androidx.lifecycle.t_2.CREATED) {
                        val observer = registry.i.invoke(argument as w3.i_2)
                        lifecycle.a(observer)
                    }
                }
                return Unit
            }
        }
    }

    private fun mapRows(
        statement: S3.c_2,
        titles: A.o<String?>
    ): ArrayList<AudioWithGeneratedTitle> {
        val result = ArrayList<AudioWithGeneratedTitle>()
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
                    GeoPoint(
                        latitude = statement.getDouble(6),
                        longitude = statement.getDouble(7),
                    )
                },
            )
            result += AudioWithGeneratedTitle(
                audioRecording = audioRecording,
                transcriptionTitle = titles.b(statement.getLong(0)),
            )
        }
        return result
    }
}
