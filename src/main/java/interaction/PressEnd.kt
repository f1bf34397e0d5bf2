package interaction

/** The press [startEvent] was released. */
class PressEnd(@JvmField val startEvent: PressStart) : InteractionEvent
