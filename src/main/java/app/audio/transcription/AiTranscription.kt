/*
 * Room entity that links a titled full-text transcription to an audio recording. audioRecordingId
 * must match an existing recordingId, and deleting that recording deletes the row through the
 * cascade.
 */
package app.audio.transcription

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "ai_transcription",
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
data class AiTranscription(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(index = true) val audioRecordingId: Int,
    val languageCode: String,
    val transcriptionTitle: String,
    val transcriptionFullText: String,
)
