package Ca

/** Size packing: width and height as floats, width in the high 32 bits and height in the low 32. */
object b_2 {
    @JvmStatic
    fun c(width: Int, height: Int): Long =
        (width.toFloat().toRawBits().toLong() shl 32) or (height.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
