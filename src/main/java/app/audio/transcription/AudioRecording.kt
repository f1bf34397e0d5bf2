/*
 * Room entity for a recording's file, folder, timing and language. Its optional GPS point is
 * stored in columns prefixed gps_. The composite index supports lookups by folderUuid, optionally
 * narrowed by creationDate.
 */
package app.audio.transcription

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Represents an Audio Recording
 */
@Entity(
    tableName = "audio_recording",
    indices = [Index(value = ["folderUuid", "creationDate"])]
)
data class AudioRecording(
    @PrimaryKey(autoGenerate = true) val recordingId: Int,
    val folderUuid: String,
    val audioFilename: String,
    val creationDate: Long,
    val durationMillis: Long,
    val languageCode: String,
    @Embedded(prefix = "gps_") val gpsLocation: GeoPoint?
)
