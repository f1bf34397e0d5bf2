package graphics

/** Colours as packed longs: an sRGB colour keeps its ARGB int in the high 32 bits. */
object Color {
    /** No colour given. */
    const val Unspecified: Long = 16L
}
