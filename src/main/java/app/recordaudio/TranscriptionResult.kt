package app.recordaudio

/** What the processing dialog shows for a recording; RecordingCallback kind 0 renders each one. */
sealed interface TranscriptionResult

/** The recording's length is known (null before loading); the dialog paces its progress by it. */
data class DurationState(val durationMillis: Long?) : TranscriptionResult

/** The recording could not be loaded: the dialog closes with a "not available" message. */
data object Unavailable : TranscriptionResult

/** Nothing to show yet. */
data object Ignored : TranscriptionResult
