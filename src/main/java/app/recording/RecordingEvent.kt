package app.recording

/** Posted on the EventBus once a purchases restore has answered, with customer info or an error. */
object RecordingEvent
