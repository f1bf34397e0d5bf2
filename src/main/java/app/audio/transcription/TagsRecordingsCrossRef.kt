package app.audio.transcription

import androidx.room.Entity
import androidx.room.Index

/**
 * Cross reference object, used to represent a many-to-many tags-recordings relationship
 */
@Entity(
    primaryKeys = ["recordingId", "tagName"],
    tableName = "audio_recording_tags",
    indices = [
        Index(value = ["recordingId"]),
        Index(value = ["tagName"])
    ],
)
/**
 * The composite key forbids duplicate tag-recording pairs; separate indices serve lookups from
 * either side.
 */
data class TagsRecordingsCrossRef(
    val recordingId: Int,
    val tagName: String
)
