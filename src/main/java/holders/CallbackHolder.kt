package holders

/**
 * The subscriber that BackgroundTask kinds 3 and 7 hand to their source; kind tells which of the
 * owner's events it carries. A holder made from a kind alone keeps a value.
 */
class CallbackHolder(val owner: Any?, val kind: Int) {
    var value: Any? = null

    constructor(kind: Int, flag: Boolean) : this(null, kind)
}
