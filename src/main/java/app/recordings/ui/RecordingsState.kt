package app.recordings.ui

/** The recordings found for the selected tags: none asked, loading, found, or the failure. */
sealed interface RecordingsState

/** No tag is selected, so nothing is searched. */
data object IdleState : RecordingsState

/** The search for the selected tags runs. */
data object LoadingState : RecordingsState

/** The search failed with [message]. */
data class ErrorState(val message: Throwable) : RecordingsState
