package graphics

/** Makes paints, and turns a platform ARGB colour into a packed colour. */
object PaintFactory {
    fun createPaint(): AndroidPaint = AndroidPaint()

    fun toColor(argb: Int): Long = argb.toLong() shl 32
}
