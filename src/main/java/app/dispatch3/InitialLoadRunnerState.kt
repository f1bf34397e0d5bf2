package app.dispatch3

/**
 * A set of indices: a 128-bit window starting at [lowerBound] ([lowerBits] then [upperBits]) plus
 * the indices below it listed in [belowBound].
 */
class InitialLoadRunnerState(
    val upperBits: Long,
    val lowerBits: Long,
    val lowerBound: Int,
    val belowBound: IntArray?
)
