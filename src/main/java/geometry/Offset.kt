package geometry

/** Reads an offset packed as the bits of two floats (x high, y low). */
object Offset {
    fun x(offset: Long): Float = Float.fromBits((offset shr 32).toInt())

    fun y(offset: Long): Float = Float.fromBits(offset.toInt())
}

/** Reads a corner radius packed as the bits of two floats (x high, y low). */
object CornerRadius {
    fun x(point: Long): Float = Float.fromBits((point shr 32).toInt())

    fun y(point: Long): Float = Float.fromBits(point.toInt())
}
