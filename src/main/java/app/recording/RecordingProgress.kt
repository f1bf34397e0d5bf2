package app.recording

/** Posted on the EventBus while an AI request on a recording runs (true) and when it ends (false). */
data class RecordingProgress(val isLoading: Boolean)
