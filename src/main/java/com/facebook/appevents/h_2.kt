package com.facebook.appevents

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import java.io.File

/**
 * Content-provider column reads and audio-file metadata used by the recorder and the importer
 * (the project's own helper under the name its callers use).
 */
object h_2 {

    /** Duration of an audio file in milliseconds; 0 when the file carries none. */
    data class AudioMetadata(val durationMs: Long)

    /** Reads one string column of the document at [uri]; null when absent or on failure. */
    @JvmStatic
    fun D(context: Context, uri: Uri, column: String): String? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri, arrayOf(column), null, null, null)
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
            null
        } finally {
            g(cursor)
        }
    }

    /** Reads one long column of the document at [uri]; 0 when absent or on failure. */
    @JvmStatic
    fun C(context: Context, uri: Uri, column: String): Long {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri, arrayOf(column), null, null, null)
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else 0L
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
            0L
        } finally {
            g(cursor)
        }
    }

    /** Logs a debug line of in-app messaging. */
    @JvmStatic
    fun y(message: String) {
        Log.d("FIAM.Headless", message)
    }

    /** Closes a cursor that may be null, ignoring failures. */
    @JvmStatic
    fun g(cursor: Cursor?) {
        try {
            cursor?.close()
        } catch (ignored: Exception) {
        }
    }

    /** Reads the duration of the audio file. */
    @JvmStatic
    fun p(file: File): AudioMetadata {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            AudioMetadata(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L)
        } catch (e: RuntimeException) {
            AudioMetadata(0L)
        } finally {
            retriever.release()
        }
    }
}
