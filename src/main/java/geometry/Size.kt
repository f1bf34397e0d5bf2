package geometry

/**
 * A width and height packed into one long: the float bits of the width in the high 32 bits, of the
 * height in the low 32 bits.
 */
data class Size(val packedValue: Long) {
    val width: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val height: Float
        get() = Float.fromBits(packedValue.toInt())

    companion object {
        fun width(size: Long): Float = Float.fromBits((size shr 32).toInt())

        fun height(size: Long): Float = Float.fromBits(size.toInt())
    }
}
