package app.recording

/** Posted on the EventBus once a recording and its files are deleted. */
data class RecordingDeletedEvent(val recordingId: Int)
