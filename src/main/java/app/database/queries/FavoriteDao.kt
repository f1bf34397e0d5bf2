/*
 * Reads and writes the favourite mark of a recording, keyed by its recording id.
 */
package app.database.queries

import androidx.room.RoomDatabase
import app.audio.transcription.UserFavorite

/** Favourite marks of recordings (user_favorites); AppDatabase.folderDao(). */
interface FavoriteDao {
    val database: RoomDatabase

    suspend fun isFavorite(recordingId: Int): Boolean

    suspend fun addFavorite(favorite: UserFavorite)

    suspend fun removeFavorite(recordingId: Int)
}
