/*
 * Queries debug_statistics_items for one recording on the given connection and maps each row, in
 * timestamp order, to a StatisticsItem; use closes the statement even if a read throws.
 */
package callables

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.statistics.StatisticsItem

/**
 * Reads the debug statistics rows (one per AI call) of a recording, oldest first. kind 3 is the
 * statistics list, the only kind callers use.
 */
class LoadItemsCallable(val recordingId: Long, val kind: Int) : (SQLiteConnection) -> List<StatisticsItem> {
    override fun invoke(connection: SQLiteConnection): List<StatisticsItem> =
        connection.prepare("SELECT * FROM debug_statistics_items WHERE audio_recording_id = ? ORDER BY timestamp").use { statement ->
            statement.bindLong(1, recordingId)
            // Indexes are looked up by name once, since SELECT * fixes no column order; a missing
            // column throws before any row is read.
            val id = getColumnIndexOrThrow(statement, "id")
            val recording = getColumnIndexOrThrow(statement, "audio_recording_id")
            val timestamp = getColumnIndexOrThrow(statement, "timestamp")
            val backend = getColumnIndexOrThrow(statement, "ai_backend")
            val prompt = getColumnIndexOrThrow(statement, "prompt")
            val language = getColumnIndexOrThrow(statement, "language_code")
            val total = getColumnIndexOrThrow(statement, "total_time_ms")
            val items = ArrayList<StatisticsItem>()
            while (statement.step()) {
                // audio_recording_id is read as a long but narrowed to Int here.
                items.add(StatisticsItem(statement.getLong(id), statement.getLong(recording).toInt(), statement.getLong(timestamp),
                    statement.getText(backend), statement.getText(prompt), statement.getText(language), statement.getLong(total)))
            }
            // Empty when the recording has no rows.
            items
        }
}
