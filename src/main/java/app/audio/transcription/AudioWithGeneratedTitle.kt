package app.audio.transcription

import androidx.room.Embedded

/**
 * Class representing an audio recording together with its transcription title
 */
data class AudioWithGeneratedTitle(
    @Embedded
    val recording: AudioRecording,
    val transcriptionTitle: String?
)
