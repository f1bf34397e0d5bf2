package interaction

/** The component gained focus. */
class FocusGained : InteractionEvent
