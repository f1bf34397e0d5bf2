/*
 * Runs one of two actions chosen by kind, casting input, target and argument to what that action
 * needs. Kind 0 runs a recordings query on the SQLiteConnection passed to invoke. It steps the
 * statement once to collect recording ids, rewinds it, has the TranscriptTitleLoader fill in
 * titles for those ids, then steps again to build AudioWithGeneratedTitle rows. Any other kind
 * treats the parameter as a LifecycleOwner and may add an observer to the fragment's view
 * lifecycle.
 */
package app.database.queries

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint

internal class ConnectionAction(
    val input: Any?,
    val target: Any?,
    val argument: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        // Only 0 selects the query; every other value, negative ones included, falls through to
        // the lifecycle branch.
        when (kind) {
            0 -> { // Recordings query with one bound id per placeholder
                val connection = param as SQLiteConnection
                val sql = input as String
                val ids = target as ArrayList<*>
                val titleLoader = argument as TranscriptTitleLoader

                val statement = connection.prepare(sql)
                return try {
                    // Bind each placeholder to its ID
                    var index = 1
                    // Placeholders are numbered from 1, so ids ["a","b"] bind to 1 and 2; each
                    // element must be a String or the cast throws.
                    for (id in ids) { statement.bindText(index, id as String); index++ }

                    // First pass: collect the recording ids
                    val titles = LongSparseArray<String?>()
                    while (statement.step()) titles.put(statement.getLong(0), null)
                    // reset rewinds to before the first row but keeps the bound ids, so the second
                    // pass in mapRows sees the same rows in the same order.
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
                val lifecycleOwner = param as LifecycleOwner?
                val registry = input as y3.f_2
                val fragment = target as Fragment

                // Whether a pending entry already carries this fragment's tag
                val isRegistered = registry.g.any { it.first == fragment.tag }

                if (lifecycleOwner != null && !isRegistered) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    // States are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so the
                    // observer is added only in CREATED, STARTED or RESUMED.
                    if (lifecycle.currentState >= Lifecycle.State.CREATED) {
                        val observer = registry.i.invoke(argument as NavBackStackEntry)
                        lifecycle.addObserver(observer)
                    }
                }
                return Unit
            }
        }
    }

    private fun mapRows(
        statement: SQLiteStatement,
        titles: LongSparseArray<String?>
    ): ArrayList<AudioWithGeneratedTitle> {
        val result = ArrayList<AudioWithGeneratedTitle>()
        while (statement.step()) {
            // Columns are read by position, so the SQL in input must return the id first, then
            // folder, file name, creation date, duration, language, latitude and longitude.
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
                    GeoPoint(
                        latitude = statement.getDouble(6),
                        longitude = statement.getDouble(7),
                    )
                },
            )
            result += AudioWithGeneratedTitle(
                recording = audioRecording,
                transcriptionTitle = titles.get(statement.getLong(0)),
            )
        }
        return result
    }
}
