package interaction

/** The hover [startEvent] ended. */
class HoverExit(@JvmField val startEvent: HoverEnter) : InteractionEvent
