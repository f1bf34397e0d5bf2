package app.density

/**
 * Screen density and font scale, with the conversion between scaled text units and pixels.
 */
interface Density {
    val density: Float
    val fontScale: Float

    fun Float.toSp(): TextUnit

    fun TextUnit.toPx(): Float
}
