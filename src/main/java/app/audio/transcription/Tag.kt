package app.audio.transcription

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Data class representing a tag, used for tagging recordings
 * Multiple audio recordings can have the same tag
 */
@Entity(tableName = "audio_recording_tag")
data class Tag(@PrimaryKey val name: String, val creationTimestamp: Long) :
    Comparable<Tag> {
    /**
     * Orders by name, then creationTimestamp; returns 0 only when both match, consistent with
     * equals.
     */
    override fun compareTo(other: Tag): Int {
        val initialComparison = name.compareTo(other.name)
        return if (initialComparison != 0) {
            initialComparison
        } else creationTimestamp.compareTo(other.creationTimestamp)
    }
}
