package holder

/** A value handed over to a [ValueHolder]. */
interface HeldValue
