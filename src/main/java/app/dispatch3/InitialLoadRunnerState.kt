package app.dispatch3

/**
 * A set of int indices: explicit indices below [lowerBound] in [belowBound], then two 64-bit words
 * of bits, [lowerBits] for lowerBound..lowerBound+63 and [upperBits] for the 64 after those.
 */
class InitialLoadRunnerState(
    @JvmField val upperBits: Long,
    @JvmField val lowerBits: Long,
    @JvmField val lowerBound: Int,
    @JvmField val belowBound: IntArray?
)
