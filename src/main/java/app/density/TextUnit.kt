package app.density

/** The unit of a [TextUnit]. */
enum class TextUnitType {
    Unspecified,
    Sp,
    Em
}

/** A text size: a value in sp or em. */
data class TextUnit(val value: Float, val type: TextUnitType)

/** This value in sp. */
val Float.sp: TextUnit
    get() = TextUnit(this, TextUnitType.Sp)
