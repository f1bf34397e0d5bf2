package app.dispatch3

/**
 * Yields every index held by [set]: first the explicit indices below the bit range,
 * then the set bits of the lower word, then those of the upper word.
 */
fun bitIndexEmitter(set: InitialLoadRunnerState): suspend SequenceScope<Int>.() -> Unit = {
    val upperBits = set.upperBits
    val lowerBound = set.lowerBound
    val lowerBits = set.lowerBits
    val belowBound = set.belowBound
    if (belowBound != null) {
        // Explicit indices come first, in the order belowBound yields them.
        for (index in belowBound) {
            yield(index)
        }
    }
    if (lowerBits != 0L) {
        // Lower-word bits are scanned from bit 0, so indices come out ascending. For example,
        // lowerBound 10 with lowerBits 0b101 yields 10 and then 12.
        for (bit in 0 until 64) {
            if (((1L shl bit) and lowerBits) != 0L) {
                yield(lowerBound + bit)
            }
        }
    }
    if (upperBits != 0L) {
        for (bit in 0 until 64) {
            if (((1L shl bit) and upperBits) != 0L) {
                // The upper word covers lowerBound+64 through lowerBound+127. For example,
                // lowerBound 10 with upperBits 1 yields 74.
                yield(64 + bit + lowerBound)
            }
        }
    }
}
