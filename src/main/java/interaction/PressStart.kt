package interaction

/** A press began. */
class PressStart : InteractionEvent
