/*
 * Room entity that stores a generated title and content in one language for each audio recording
 * row. Deleting the parent recording also deletes these rows through the cascading foreign key on
 * the indexed audioRecordingId.
 */
package app.audio.transcription

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Represents an AI-derived transcription for an Audio Recording
 */
@Entity(
    tableName = "ai_derived_transcription",
    foreignKeys = [
        ForeignKey(
            entity = AudioRecording::class,
            parentColumns = ["recordingId"],
            childColumns = ["audioRecordingId"],
            onDelete = ForeignKey.CASCADE
        )],
)
/**
 * Inserting with id 0 lets Room generate the key.
 */
data class AiDerivedTranscription(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(index = true) val audioRecordingId: Int,
    val languageCode: String,
    val title: String,
    val content: String,
)
