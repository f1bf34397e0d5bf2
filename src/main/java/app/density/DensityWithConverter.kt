/*
 * Density implementation that hands sp conversions to a UnitConverter: floats become sp through
 * convertToUnit, and sp values become pixels through convertFromUnit.
 */
package app.density

import conversion.UnitConverter

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: UnitConverter
) : Density {

    override fun Float.toSp() = converter.convertToUnit(value = this).sp

    override fun TextUnit.toPx(): Float {
        // Any non-Sp unit throws IllegalStateException.
        check(value = type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return converter.convertFromUnit(value = value)
    }
}
