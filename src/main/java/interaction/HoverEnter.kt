package interaction

/** A pointer began hovering over the component. */
class HoverEnter : InteractionEvent
