package interaction

/** The press [startEvent] was cancelled. */
class PressCancel(@JvmField val startEvent: PressStart) : InteractionEvent
