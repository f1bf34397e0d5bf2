package app.events

/** Toolbar actions of the detail, posted on the EventBus to the transcript tab that is showing. */
sealed interface ToolbarEvent

/** Share the transcript with its title. */
data object ShareEvent : ToolbarEvent

/** Share the transcript's text. */
data object ShowEvent : ToolbarEvent
