/*
 * Transcription result reporting a failed transcription for the carried recording.
 */
package app.recordaudio

import app.audio.transcription.AudioRecording

data class FailedTranscriptionError(
    val recording: AudioRecording
) : TranscriptionResult
