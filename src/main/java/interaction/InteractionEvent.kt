package interaction

/** Something the user does to a component: a press, focus or hover starting or ending. */
interface InteractionEvent
