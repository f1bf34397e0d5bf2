/*
 * Partial projection of a recording: its id, filename and a non-null location read from gps_
 * columns.
 */
package app.audio.transcription

import androidx.room.Embedded

data class AudioRecordingShort(
    val recordingId: Int,
    val audioFilename: String,
    @Embedded(prefix = """gps_""") val gpsLocation: GeoPoint
)
