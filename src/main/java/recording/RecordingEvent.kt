package recording

/** Events that the record, import and processing screens post to MainActivity over the EventBus. */
sealed class RecordingEvent

/** Keeps the screen on while audio is recorded, imported or processed. */
data class KeepScreenOnEvent(val enabled: Boolean) : RecordingEvent()

/** A "get premium" button was pressed: MainActivity opens the paywall. */
data object ProButtonEvent : RecordingEvent()
