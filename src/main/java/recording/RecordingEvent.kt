package recording

/** Events that the screens post to MainActivity through EventBus. */
sealed class RecordingEvent

/** Keeps the screen on while a recording or a transcription runs. */
class KeepScreenOnEvent(val enabled: Boolean) : RecordingEvent()

/** A get-premium button was pressed: MainActivity opens the paywall. */
object ProButtonEvent : RecordingEvent()
