package holders

/** The subscriber that BackgroundTask kinds 3 and 7 hand to their source; kind tells which of the owner's events it carries. */
class CallbackHolder(val owner: Any?, val kind: Int)
