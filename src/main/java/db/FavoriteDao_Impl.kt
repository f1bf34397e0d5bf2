/*
 * Checks, adds and removes a recording's favourite mark, each through a suspending Room call.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.audio.transcription.UserFavorite
import app.database.queries.EntityInsertionAdapter
import app.database.queries.FavoriteDao
import app.database.queries.RecordingQuery

class FavoriteDao_Impl(override val database: RoomDatabase) : FavoriteDao {
    private val insertAdapter = EntityInsertionAdapter(6)

    /**
     * Read-only; the query's untyped result is cast to Boolean.
     */
    override suspend fun isFavorite(recordingId: Int): Boolean =
        performSuspending(database, true, false, RecordingQuery(recordingId, 7)) as Boolean

    override suspend fun addFavorite(favorite: UserFavorite) {
        // The adapter inserts the given UserFavorite within a write transaction.
        performSuspending(database, false, true) { insertAdapter.insert(it, favorite) }
    }

    override suspend fun removeFavorite(recordingId: Int) {
        // Removes by recording id alone, so no UserFavorite object is needed.
        performSuspending(database, false, true, RecordingQuery(recordingId, 8))
    }
}
