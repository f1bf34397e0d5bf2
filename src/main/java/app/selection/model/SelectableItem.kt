package app.selection.model

/** An item of a selectable list. */
interface SelectableItem
