package wrappers

/** Holds one [value]; the (kind, flag) form starts empty for the role [kind] names. */
class ValueHolder(@JvmField var value: Any?) {
    @JvmField
    var kind: Int = 0

    constructor(kind: Int, flag: Boolean) : this(null) {
        this.kind = kind
    }
}
