package app.lantatia

/** What the import dialog shows; ActionDispatcher's default kind renders each one. */
sealed interface ImportAudioState

/** Nothing picked yet: the document picker opens. */
data object PickAudio : ImportAudioState

/** The file is being imported; with its length known (ms), the progress is paced by it. */
data class AudioLoaded(val durationMs: Long?) : ImportAudioState

/** The file is not audio or could not be read: the dialog closes with a "rejected" message. */
data object ImportRejected : ImportAudioState

/** The file is longer than the plan's remaining minutes: the dialog closes with a message. */
data object ImportAborted : ImportAudioState

/** The import ended in a transcription result. */
sealed interface TranscriptionEvent : ImportAudioState
