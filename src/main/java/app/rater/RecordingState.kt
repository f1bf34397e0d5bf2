package app.rater

/** Whether the new-recording screen's record and import buttons take taps. */
sealed interface RecordingState

/** A recording or import is under way: both buttons are disabled. */
data object ActiveState : RecordingState

/** Ready: both buttons are enabled. */
data object IdleState : RecordingState
