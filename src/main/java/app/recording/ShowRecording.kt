/*
 * Immutable holder for one AudioRecording, with data-class equality and copy.
 */
package app.recording

import app.audio.transcription.AudioRecording

data class ShowRecording(val recording: AudioRecording)
