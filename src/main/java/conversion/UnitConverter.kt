package conversion

/**
 * Converts between pixel-based values and scaled text units, for font scales that are not linear.
 */
interface UnitConverter {
    fun convertToUnit(value: Float): Float

    fun convertFromUnit(value: Float): Float
}
