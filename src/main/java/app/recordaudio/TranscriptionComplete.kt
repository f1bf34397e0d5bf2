/*
 * Transcription result carrying the finished recording and whether a transcription came with it,
 * printed as Complete.
 */
package app.recordaudio

import app.audio.transcription.AudioRecording

data class TranscriptionComplete(
    val recording: AudioRecording,
    val withTranscription: Boolean
) : TranscriptionResult {
    override fun toString(): String = "Complete(recording=$recording, withTranscription=$withTranscription)"
}
