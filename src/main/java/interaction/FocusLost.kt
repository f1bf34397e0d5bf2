package interaction

/** The focus [startEvent] was lost. */
class FocusLost(@JvmField val startEvent: FocusGained) : InteractionEvent
