package bindings

/** The subscriber that BackgroundTask kinds 2 and 6 hand to their source; kind tells which of the owner's events it carries. */
class LayoutBinding(val owner: Any?, val kind: Int)
