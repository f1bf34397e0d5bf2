package recordingservice

import app.audio.transcription.AudioRecording
import java.io.File

/** A stopped recording: its database row and its file. */
data class SavedRecording(val recording: AudioRecording, val file: File)
